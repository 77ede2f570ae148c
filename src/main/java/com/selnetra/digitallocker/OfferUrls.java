package com.selnetra.digitallocker;

/**
 * @param GOOGLE_PROJ_ID Google's registered project number
 * @param MAIN_URL Base URL with the complete Web services
 * @param WEB_SERVICE Holds only web services. Concat this to MAIN_URL
 */
public final class OfferUrls {

	// Google's registered project number
	public static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";

	/**
	 * Endpoint names below are relative file names ending in "?", so query parameters are appended
	 * right after them once joined to MAIN_URL.
	 */
	public static String MAIN_URL ="https://offers.example/offers/NewUser/";
	/**
	 * Fields other than GOOGLE_PROJ_ID are not final, so any code can change them at run time.
	 */
	public static String WEB_SERVICE = "/";
	// For Login
	public static String LOGIN_URL = "login.php?";

	//For Registration
	public static String SIGNUP_URL = "userregister.php?";

	//for change password
	public static String FORGOT_URL = "changepassword.php?";

	// For device registration
	public static String DEVICE_REGISTRATION_URL = "deviceregister.php?";

	//For Events
	public static String EVENT_URL = "getevent.php?";

	//For Offers
	public static String OFFERS_URL = "getofferss.php?";

	//For Shop
	public static String SHOP_URL = "getshop.php?";

	//For City
	public static String CITY_URL = "getlocationlist.php?";

	//For Blood Donor
	public static String BLOOD_INFORMATION = "blooddonorinfo.php?";

	//For Blood Search
	public static String BLOOD_SEARCH ="bloodsearch.php?";

	//To Call SOS Service
	public static String SOS_INFORMATION ="sos.php?";
	
	//To Send Feedback service
	public static String FEEDBACK_URL = "feedback.php?";

	//To Send Enquery
	public static String ENQ_URL = "enquiry.php?";
	
	public static String CONSULTANT_URL ="getconsultancy.php?";
}
