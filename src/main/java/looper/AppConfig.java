/*
 * The app's global settings and the signed-in agent's session values, shared by all screens. The same
 * class is imported under other names too (state.AppState, config.AppConfig, session.SessionData, ...):
 * those are subclasses of this one, so every name reads and writes the same fields.
 */
package looper;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

public class AppConfig {

    /** The services' base address; the system property seltafen.service.url points it elsewhere. */
    public static final String DEFAULT_SERVICE_URL = "https://www.paymentservice.example/mRechargeWSA/";

    public static String serviceAddress() {
        return System.getProperty("seltafen.service.url", DEFAULT_SERVICE_URL);
    }

    /** The site's address (its pages, certificates and documents): the services' host, at the root path. */
    public static String siteAddress() {
        return onServiceHost("https://www.paymentservice.example/");
    }

    /** An address that the code names, on the host of the seltafen.service.url setting (keeping its path) where that is given. */
    public static String onServiceHost(String address) {
        String setting = System.getProperty("seltafen.service.url");
        if (setting == null) {
            return address;
        }
        // the address as given past its host (its query may hold what the client encodes, such as Base64's line breaks)
        java.net.URI base = java.net.URI.create(setting);
        int path = address.indexOf('/', address.indexOf("://") + 3);
        return base.getScheme() + "://" + base.getRawAuthority() + (path < 0 ? "" : address.substring(path));
    }

    // The application context, kept by initialize().
    public static Context context;

    // App and company details.
    public static String appName = "";
    public static String appTitle = "";
    public static String alertTitle = "";
    public static String dialogTitle = "";
    public static String title = "";
    public static String appVersion = "";
    public static String version = "";
    public static String currentVersion = "";
    public static String latestVersion = "0";
    public static String mandatoryVersion = "0";
    public static String minVersion = "";
    public static String serverVersion = "0";
    public static String companyName = "";
    public static String companyAddress = "";
    public static String companyCode = "";
    public static String companyEmail = "";
    public static String companyPhone = "";
    public static String companyWebsite = "";
    public static String customerCareNo = "";
    public static String whatsappNumber = "";
    public static String receiptFooter = "";
    public static String addressLine1 = "";
    public static String addressLine2 = "";
    public static String addressLine3 = "";
    public static String N = "";
    public static String D = "";
    public static String R = "";
    public static String f = "";
    public static String v = "";
    public static String z = "";

    // Where the app keeps its database and images.
    public static String dbName = "Seltafen"; // the app's name (app_name), that the home screen names its database by
    public static String databaseName = dbName;
    public static String DATABASE_NAME = dbName;
    public static String appFolderName = dbName;
    public static String folderName = dbName;
    public static String imageFolder = dbName;
    public static String appContext = dbName;
    public static String logoFolder = dbName;
    public static String dbNameSuffix = dbName;
    public static String serverName = dbName;
    public static int dbVersion = 1;
    public static int databaseVersion = 1;
    public static int portNumber = 1;

    // Service addresses.
    public static String baseUrl = serviceAddress();
    public static String serviceUrl = serviceAddress();
    public static String url = "";
    public static boolean useCustomUrl;
    public static String env = "P";
    public static String environment = "P";
    public static boolean useEnvironment;
    public static boolean isUat;

    // Look of the screens.
    public static String themeColor = "#0D47A1";
    public static String headerColor = "#0D47A1";
    public static String colour = "";
    public static int dialogColor = com.seltafen.R.color.colorPrimary;
    public static int dialogIcon = android.R.drawable.ic_dialog_info;
    public static int titleColor = android.R.color.white;
    public static int INFO = 0;
    public static int balanceColorFlag;
    public static String drawerHeaderText = "";
    public static String walletLabel = "";
    public static String walletValueText = "";
    public static String balanceText = "";
    public static String balanceColoredText = "";
    public static String defaultText = "";
    public static String defaultCode = "";
    public static String defaultMessage = "";

    // The signed-in agent.
    public static String loginUser = "";
    public static String loginPassword = "";
    public static String mobileNo = "";
    public static String mobileNumber = "";
    public static String mobile = "";
    public static String smsPassword = "";
    public static String smsCode = "";
    public static String smsPwd = "";
    public static String smsPin = "";
    public static String password = "";
    public static String loginLogId = "";
    public static String loginDetail = "";
    public static String userId = "";
    public static String memberId = "";
    public static String mid = "";
    public static String merchantId = "";
    public static String memberCode = "";
    public static String mCode = "";
    public static String mcode = "";
    public static String merchantCode = "";
    public static String defaultMemberCode = "";
    public static String cmCode = "";
    public static String userType = "0";
    public static String baseUserType = "0";
    public static String memberType = "0";
    public static String masterMemberType = "0";
    public static String merchantType = "";
    public static String guestType = "";
    public static String defaultUserType = "0";
    // Levels count down the tiers: 1 the company, 2 a master distributor, 3 a distributor, 4 a retailer (the
    // bottom, maxLevel); until a login says otherwise, a retailer.
    public static String userLevel = "4";
    public static String memberLevel = "4";
    public static String adminLevel = "1";
    public static String levelCount = "4";
    public static String maxLevel = "4";
    public static String maxUserLevel = "4";
    public static int roleType;
    public static int clientType;
    // The member's tier for the home's tiles: its level; the retailers' level (maxLevel) is the last.
    public static int currentType = 4;
    public static int maxType = 4;
    public static int agreementStatus;
    public static String[] Rights = new String[0];
    public static String[] NPRights = new String[0];
    public static String[] memberRights = new String[0];
    public static boolean rightsPending = true;
    public static String name = "";
    public static String firstName = "";
    public static String lastName = "";
    public static String agentName = "";
    public static String firm = "";
    public static String firmName = "";
    public static String shopName = "";
    public static String email = "";
    public static String address = "";
    public static String city = "";
    public static String pin = "";
    public static String pinCode = "";
    public static String stateName = "";
    public static String stateCode = "";
    public static String dob = "";
    public static String gender = "";
    public static String pan = "";
    public static String panNo = "";
    public static String aadhaar = "";
    public static String aadharNo = "";
    public static String gstNo = "";
    public static String udyamNo = "";
    public static String alternateMobileNo = "";

    // Wallet.
    public static String balance = "0";
    public static String discount = "0";
    public static int walletMode;
    public static int walletSetting;
    public static int walletType;
    public static int wt = 1;
    public static int filterMode = 1;
    public static int serviceA;
    public static int serviceB;
    public static String verifyCharge = "";

    // Switches that the server's settings give.
    public static boolean isEnabled;
    public static boolean isPinRequired;
    public static boolean pinRequired;
    public static boolean isSmsPinEnabled;
    public static boolean smsPinEnabled;
    public static boolean mobileValidationEnabled;
    public static boolean remarkEnabled;
    public static boolean remarksEnabled;
    public static boolean showRemarks;
    public static boolean showExtraInput;
    public static boolean showOptionalFields;
    public static boolean verificationEnabled;
    public static boolean verifyEnabled;
    public static boolean fetchNews = true;
    public static int screenMode;

    // The device and its place.
    public static String deviceId = "";
    public static String DID = "";
    public static String deviceToken = "";
    public static String token = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String accuracy = "";
    public static String LATITUDE = "";
    public static String LONGITUDE = "";
    public static String ACCURACY = "";
    public static Location LAST_LOCATION;

    // Sessions of the partner services (AEPS, utilities).
    public static boolean isLoggedIn;
    public static boolean atStatus;
    public static boolean sessionActive;
    public static boolean sessionEnabled;
    public static String sessionId = "";
    public static String ssnId = "";
    public static String sessionKey = "";
    public static String sessionToken = "";
    public static String sessionServiceType = "";
    public static String serviceType = "";
    public static String serType = "";
    public static String authKey = "";
    public static String accessKey = "";
    public static String askey = "";
    public static String sid = "";
    public static String btid = "";
    public static String ctid = "";
    public static String mode = "";
    public static String customerNo = "";
    public static String customerNumber = "";
    public static String customerMobile = "";

    // Messages, news and dates of the screens.
    public static String lastMessage = "";
    public static String errorMessage = "";
    public static String statusMessage = "";
    public static String responseMessage = "";
    public static String newsText = "";
    public static String newsContent = "";
    public static ArrayList<Object> newsList = new ArrayList<>();
    public static String fromDate = "";
    public static String toDate = "";
    public static String currentDate = "";
    public static String selectedDate = "";

    // Report rows kept between a report's request and its list screen.
    public static ArrayList<?> reportList = new ArrayList<>();
    public static ArrayList<?> settlementList = new ArrayList<>();
    public static ArrayList<?> aadharReportList = new ArrayList<>();
    public static ArrayList<?> paytmReportList = new ArrayList<>();
    public static ArrayList<Object> walletrpt = new ArrayList<>();

    public AppConfig() {
    }

    /** Keeps the application context for the classes that have none at hand. */
    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Keeps the screen's application context, as initialize() does. */
    public static void attach(Context ctx) {
        initialize(ctx);
    }

    public static String[] getNPRights() {
        return NPRights;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getwalletrpt() {
        return (ArrayList<T>) settlementList;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getaepsrnrpt() {
        return (ArrayList<T>) aadharReportList;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getPaytmrptlist() {
        return (ArrayList<T>) paytmReportList;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getutilitytrnrpt() {
        return (ArrayList<T>) reportList;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getNpcreditcardlist() {
        return (ArrayList<T>) reportList;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getpanrpt() {
        return (ArrayList<T>) reportList;
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static void setDisplayText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public static void logDebug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** Logs a service's JSON reply under the name of the handler that received it. */
    public static void onResponse(Object handler, org.json.JSONObject response) {
        Log.d(handler.getClass().getSimpleName(), String.valueOf(response));
    }

    /** Copies the content at the address into a file in the app's cache and returns that file. */
    public static java.io.File fileFromUri(Context context, android.net.Uri uri) throws java.io.IOException {
        java.io.File file = new java.io.File(context.getCacheDir(), "picked-" + System.currentTimeMillis() + ".jpg");
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file;
    }
}
