/*
 * Holds the app's shared static values: relative REST endpoint paths, strings whose value matches
 * the field's own name, status and mode labels, field-type labels, request codes, timing values
 * and one string helper, before. ServiceInterval is the only value built from an expression.
 * Fields declared without final can be reassigned from any class at runtime, so
 * HOME_SCREEN_ACTIVITY, InventoryQueryResponse and ACTIVITY_DETAILS act as process-wide shared
 * state that any caller may read or overwrite. ImageUtil reads CLICK_PHOTO and SELECT_PHOTO from
 * here as its activity request codes.
 */
package rallalia.nonstopio.hht.Utils;

import android.app.Activity;

import com.daimajia.androidanimations.library.Techniques;

public class Helper {

    /**
     * Starts null and is set only by code outside this class. It is a plain static field with no
     * synchronization, so every reader must handle null and the last assignment wins.
     */
    public static Activity HOME_SCREEN_ACTIVITY =null;
    public static String DebugTAG = "DevLog";
    public static String TAG = "HhtCore";
    public static String ServiceTAG = "SyncService";
    public static String Username = "Username";
    /**
     * None of the endpoint paths starts with a slash, so they are written to be appended to a base
     * address that supplies its own separator.
     */
    public static String UserOffices = "api/v1/UserOffices";
    /**
     * The trailing slash means the caller appends a value. For example, ChangeOffice + "42" gives
     * "api/v1/Office/ChangeOffice/42". Paths without a trailing slash are used as they stand.
     */
    public static String ChangeOffice = "api/v1/Office/ChangeOffice/";
    public static String SaveAPI = "api/v1/Activity/";
    public static String GetExecutionItem = "api/Dispatch/GetExecutionItem";
    /**
     * Same text as EcomExecutionItem below, so both names reach the same path.
     */
    public static String GetProductDetailsField = "api/ExecutionItem";
    public static String PackageQuantityUOM = "api/v1/packagequantityuom/";
    public static String CheckSerialNo = "api/v1/inventory/";
    public static String CheckSerialNoForLot = "api/v1/Inventory/KLOGIMS/";
    /**
     * Same text as EcomSaveAPI, so both constants reach the same path.
     */
    public static String SaveConfirm = "api/Activity/SaveConfirm";
    public static String ConfirmDispatchJob = "api/Dispatch/Confirm";
    public static String BatchControl = "api/v1/Activity/BatchControl/";
    public static String GetProductDetail = "api/v1/ProductDetail/";
    public static String UploadDocumnet = "api/v1/UploadDocument";
    public static String ScanningConfiguration = "api/v1/ScanningConfiguration/";
    public static String ExecutionItem = "api/v1/ExecutionItem/";
    public static String SaveDispatchJob = "api/Dispatch/Save";
    public static String DeleteDispatchJob = "api/Dispatch/Delete";
    public static String DispatchJobList = "api/Dispatch/DispatchJobList";
    public static String CreateDispatchJob = "api/Dispatch/CreateDispatchJob";
    public static String Get3PLPartnerList = "api/Dispatch/3PLPartnerList";
    public static String GetDispatchDetails = "api/Dispatch/DispatchDetails";
    public static String ReplenishmentJobList = "api/Replenishment/ReplenishmentJobList";
    public static String ReplenishmentOrderDetails = "api/Replenishment/ReplenishmentOrderDetails";
    public static String OrderDetails = "api/OrderProcessing/OrderDetails";
    public static String RevertOrder = "api/OrderProcessing/RevertOrder";
    public static String GetPutAwayLocation = "api/v1/DirectPutaway/";
    public static String ProcessWHStaging = "api/WhStaging/ProcessWHStaging";
    public static String GetPackingDetails = "api/Packing";
    public static String DeletePackage = "api/Packing/DeletePackage";
    public static String AddPackages = "api/Packing/AddPackages";
    public static String ViewPackages = "api/Packing/ViewPackages";
    public static String Logout = "api/v1/Account/Logoff";
    public static String KillSession = "api/v1/Account/KillSession";
    public static String UnAllocatedTaskSummary = "api/v1/UnAllocatedTaskSummary";
    public static String UnAllocatedTaskDetails = "api/v1/UnAllocatedTaskDetails";
    public static String AllocatedTaskSummary = "api/v1/AllocatedTaskSummary";
    public static String AllocatedTaskDetails = "api/v1/AllocatedTaskDetails";
    public static String UnAllocatedTaskSearchParams = "api/v1/SearchParams/UnAllocatedTask";
    public static String AllocatedTaskSearchParams = "api/v1/SearchParams/AllocatedTask";
    public static String ReasonInfo = "api/v1/ReasonInfo/";
    /**
     * From here some values are plain words equal to the field name rather than paths. Changing
     * such a value changes the text every caller looks up.
     */
    public static String LiteAccessToken = "LiteAccessToken";
    public static String LiteBaseUrl = "LiteBaseUrl";
    public static String InventoryQueryProfileId = "InventoryQueryProfileId";
    public static String InventoryQueryProfileName = "InventoryQueryProfileName";
    /**
     * Ends with '=' so that appending a profile id supplies the query value. For example,
     * appending "7" gives "api/v1/Inventory/search?inventoryQueryProfileId=7".
     */
    public static String InventoryQuery = "api/v1/Inventory/search?inventoryQueryProfileId=";
    /**
     * Not final and starts empty, so it serves as a mutable holder shared by all callers rather
     * than a constant.
     */
    public static String InventoryQueryResponse = "";
    public static String BackToWarehouseJobList = "api/ExecutionItem/GetPutawayList";
    public static String EcomExecutionItem = "api/ExecutionItem";
    public static String EcomPickingDetails = "api/ExecutionItem/GetProductDetailsFieldDummy";
    public static String EcomAddConsumable = "api/Consumable/AddConsumable";
    public static String EcomDeleteConsumable = "api/Consumable/DeleteConsumableInventory";
    public static String EcomDeleteConsumableOrder = "api/Consumable/DeleteConsumableInventoryByOrderNo";
    public static String EcomDeleteSerialNo = "api/SerialNumber/Delete";
    public static String EcomDeleteAllSerialNo = "api/SerialNumber/DeleteAll";
    public static String EcomSaveSerialNo = "api/SerialNumber/SaveProductSerialDetails";
    public static String EcomDeAllocateUser = "api/ExecutionItem/DeAllocateUser";
    public static String EcomPickingSynError = "api/v1/Lite/GetPickingSynError";
    public static String EcomPickingSynErrorConfirm = "api/v1/Lite/PickingSynErrorConfirm/";
    public static String EcomSaveAPI = "api/Activity/SaveConfirm";
    public static String EcomDeleteAPI = "api/Activity/Delete";
    public static String ProductMovement = "api/v1/ProductPackageMovement/Confirm";
    public static String UomConversion = "api/v1/UomConversion";
    public static String ClientFeature = "api/v1/ClientFeature";
    public static String IsConsumable = "IsConsumable";
    public static String UOM = "api/v1/uom";
    /**
     * Access-right names whose values equal the field names, including the mixed casing in
     * Iswhpackagemovement and Iswhproductmovement. Exact string matching depends on that casing.
     */
    public static String IsInventoryQueryAccessRights = "IsInventoryQueryAccessRights";
    public static String IsWarehouseStagingAccessRights = "IsWarehouseStagingAccessRights";
    public static String IsBackToWarehouseAccessRights = "IsBackToWarehouseAccessRights";
    public static String IsPackingAccessRights = "IsPackingAccessRights";
    public static String IsOrderProcessingAccessRights = "IsOrderProcessingAccessRights";
    public static String IsHandoverTo3PLAccessRights = "IsHandoverTo3PLAccessRights";
    public static String IsPickingAccessRights = "IsPickingAccessRights";
    public static String IsUnallocatedTaskAccessRights = "IsUnallocatedTaskAccessRights";
    public static String IswhpackagemovementAccessRights = "IswhpackagemovementAccessRights";
    public static String IswhproductmovementAccessRights = "IswhproductmovementAccessRights";
    public static String IsQualityCheckAccessRights = "IsQualityCheckAccessRights";
    public static String IsDirectPutawayAccessRights = "IsDirectPutawayAccessRights";
    public static String IsEcomReplenishmentAccessRights = "IsEcomReplenishmentAccessRights";
    public static String IsWhPackageUpdateAccessRights = "IsWhPackageUpdateAccessRights";
    /**
     * Standard HTTP header names, spelled as the protocol defines them.
     */
    public static String Authorization = "Authorization";
    public static String ContentType = "Content-Type";
    public static final String ServiceStatus = "ServiceStatus";
    public static final String Stopped = "Stopped";
    public static final String RunningInBackground = "Running In Background";
    public static final String NoActiveInternetConnection = "No Active Internet Connection!";
    public static final String SavedSuccessfully = "Saved Successfully";
    public static final String ScannedDataNotSubmitted = "Scanned Data Not Submitted";
    public static final String Detail = "Detail";
    public static final String Fixed_Header = "Fixed Header";
    public static final String Optional_Detail = "Optional Detail";
    public static final String Header = "Header";

    /**
     * Field-type labels. CUSTOMCHILD and CUSTOMGROUP are all upper case while the others are mixed
     * case, so any exact comparison must keep that casing.
     */
    public static final String BOOLEAN_FIELD = "Boolean";
    public static final String LIST_FIELD = "List";
    public static final String NUMBER_FIELD = "Number";
    public static final String PHOTO_FIELD = "Photo";
    public static final String TEXT_FIELD = "Text";
    public static final String UOM_FIELD = "UOM";
    public static final String MASTERLOOKUP_FIELD = "MasterLookup";
    public static final String CUSTOMCHILD_FIELD = "CUSTOMCHILD";
    public static final String CUSTOMGROUP_FIELD = "CUSTOMGROUP";

    public static String EXECUTION_ITEM = "EXECUTION_ITEM";
    /**
     * Starts as an empty string and is not final, so its contents depend on whatever code last
     * assigned it.
     */
    public static String ACTIVITY_DETAILS = "";

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAIL = "FAIL";
    public static final String STATUS_ERROR = "ERROR";
    public static final String STATUS_SCANNED = "SCANNED";
    public static final String STATUS_SAVED = "SAVED";
    public static final String STATUS_INIT = "INIT";
    /**
     * STATUS_WIP and WIP below hold the same text "WIP", so either one compares equal to the
     * other.
     */
    public static final String STATUS_WIP = "WIP";

    public static final String API_CONFIRM = "Confirm";
    public static final String API_SAVE = "Save";
    /**
     * The leading space allows direct concatenation, e.g. API_SAVE + API_COMPLETED gives "Save
     * Completed" and API_CONFIRM + IN_PROGRESS gives "Confirm In Progress".
     */
    public static final String API_COMPLETED = " Completed";
    public static final String IN_PROGRESS = " In Progress";
    public static final String IN_QUEUE = "In Queue";
    public static final String WIP = "WIP";

    // After Save API / Confirm API Finished
    public static final String COMPLETE_MODE = "complete";
    public static final String CONFIRM_MODE = "confirm";
    public static final String SAVE_MODE = "save";

    /**
     * The trailing space does the same for a suffix: PENDING_FOR + API_CONFIRM gives "Pending For
     * Confirm".
     */
    public static final String PENDING_FOR ="Pending For ";
    public static String SecKey = "SecKey";
    public static String BaseURL = "BaseURL";
    public static String LoginAPI = "token";
    public static String TokenKey="TokenKey";
    /**
     * These three values are lower snake case, unlike the name-style values around them. Callers
     * looking them up must use this exact text.
     */
    public static String AccessToken = "access_token";
    public static String RefreshToken = "refresh_token";
    public static String CurrentTokenURL="CurrentTokenURL";
    public static String AccessTokenType = "token_type";
    public static String MainAccessToken = "MainAccessToken";
    public static String AlreadyLoggedIn = "AlreadyLoggedIn";
    /**
     * Techniques comes from the AndroidViewAnimations library. Shake is the effect chosen for
     * errors and AnimationTime is its duration.
     */
    public static Techniques ErrorAnimation = Techniques.Shake;
    public static int AnimationTime =1000;//1 Second
    public static final String LoggedIn="LoggedIn";
    public static String DefaultUID="00000000-0000-0000-0000-000000000000";
    public static String DefaultOfficeId="DefaultOfficeId";
    public static String DefaultOfficeName="DefaultOfficeName";
    public static String MasterSyncData="MasterData";
    public static final String PublicExponent="65537";
    public static final String PublicModule="CC9A2F9D6C44EE9981481B376B3D60E0B5A2CBBF3F2B316E72CDAAD0672C5408E438F9BAC2A8F20918357D4C84788331BD210CDDD6A1C7A08109BF55D47EDEC25233D4B98FCE08C37DFF152BD0436E5E03220915B99ECC6D18F55697D8FFE57FE90ADEF1F394CBAD2A9F4880A1946D35AF7937905E2D617BE6CBD8901D1A346F2D7322463F2CB6E4561D659C302EC9E203171487F6B1A23A75EE46DD627FAA279B9C4B7F0A37298D1D5347688771233DF5C1065672859458CDFD8B536630931ADC9B9D73742C1695EE5DC75952BBCB1A9B2A608CB29E2FD0A65185EFEEAC1265593BAB92C4118E1C58F3E02BB0265270ECD95E7A685F8726521F614EC82717A7";
    public static String isCameraAllowedforScan = "isCameraAllowedforScan";
    public static String language = "language";
    /**
     * 15 * 60 * 1000 = 900,000, which is 15 minutes when read as milliseconds. The int cannot
     * overflow here.
     */
    public static int ServiceInterval=15*60*1000;//Seconds*1000

    /**
     * Has the value 1, the same as CLICK_PHOTO. Permission request codes and activity result codes
     * arrive through different callbacks, so the overlap does not mix them up.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    public static final String HasPartialChildPalletAlert = "HasPartialChildPalletAlert";
    public final static String ValidateOfficeWiseUniqueSerialNo = "ValidateOfficeWiseUniqueSerialNo";
    public final static String ValidateProductWiseUniqueSerialNo = "ValidateProductWiseUniqueSerialNo";

    /**
     * ImageUtil passes these codes to startActivityForResult and switches on them in getImageFile,
     * so they must stay distinct from one another.
     */
    public static final int CLICK_PHOTO = 1;
    public static final int SELECT_PHOTO = 2;
    public static final int SCANNER_RESPONE = 3;

    public static final String DATABASE_NAME = "HHT_DATABASE_V1";

    /**
     * Returns the text before the first occurrence of a. For example, before("abc/def", "/") gives
     * "abc". A missing separator gives "", and so does a separator at index 0 or an empty a
     * (indexOf returns 0). A null value throws NullPointerException.
     */
    public static String before(String value, String a) {
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        return value.substring(0, posA);
    }

}
