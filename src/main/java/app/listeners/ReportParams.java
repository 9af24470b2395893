package app.listeners;

/**
 * Five report query strings, each null until assigned.
 */
public final class ReportParams {
    public String reportType;
    public String userId;
    public String status;
    public String startDate;
    public String endDate;
}
