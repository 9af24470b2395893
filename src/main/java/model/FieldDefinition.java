package model;

/**
 * One input field of a utility bill form, as the service's field list describes it: its id, name,
 * type (text, numeric, master or choice), whether it must be filled, and the ISPF and ISAF flags
 * (a flagged field sends "1"; the amount field). The form reads the same values as id, label,
 * required, validationType and boolFlag.
 */
public final class FieldDefinition {
    public String fieldId;
    public int isPf;
    public int isAf;
    private String name;
    private String type;
    private boolean mandatory;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getId() {
        return fieldId;
    }

    public String getLabel() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean getRequired() {
        return mandatory;
    }

    /** 1 when the field must be filled. */
    public int getValidationType() {
        return mandatory ? 1 : 0;
    }

    public int getBoolFlag() {
        return isPf;
    }
}
