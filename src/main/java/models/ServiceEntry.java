package models;

// One row of the transaction status report (the STMSG rows of the status answer), with the names the status list reads.
public class ServiceEntry {
    public String trnNo = "";
    public String trnDate = "";
    public String customerMobile = "";
    public String amount = "";
    public String statusText = "";
    public String operatorId = "";
    public String serviceType = "";
    public String serviceId = "";
    public String rtdp = "";
    private String rtdr = "";
    public String opri = "";
    public String serviceName = "";

    public String getRtdr() {
        return rtdr;
    }

    public void setRtdr(String rtdr) {
        this.rtdr = rtdr;
    }

    public String getDateTime() {
        return trnDate;
    }

    // The operator's reference id
    public String getRefNo() {
        return operatorId;
    }

    // The customer's mobile or account number
    public String getAccountNo() {
        return customerMobile;
    }

    public String getRemark() {
        return customerMobile;
    }

    // The retailer's discount in percent
    public String getPercent() {
        return rtdp;
    }

    public String getStatus() {
        return statusText;
    }

    // The service type (1 prepaid, 2 DTH, 3 postpaid) picks the logo's name prefix
    public String getLogoCode() {
        return serviceType;
    }

    // The service id names the service's cached logo file
    public String getCode() {
        return serviceId;
    }

    public String getImageKey() {
        return opri;
    }
}
