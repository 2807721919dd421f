package dan.dong.ribao.utils;

/**
 * 服务器地址与接口
 */
public class Config
{
    /** The app's server; the replacement server in stubs/server listens here. */
    private static final String HOST = "http://localhost:18080/";
    /**
     * HOST ends with "/", so BASE ends in "api/" and each endpoint name follows without a leading
     * slash. Adding one would give a double slash.
     */
    private static final String BASE = HOST + "api/";

    /**
     * Both prefixes end with "/", so a relative path is appended directly.
     */
    public static final String MAIN_PIC_URL = HOST + "pic/";
    public static final String MAIN_WEB_URL = HOST + "web/";
    /**
     * Not a URL: a plain name, kept without any host prefix.
     */
    public static final String USER_INFO = "user_info";

    /**
     * The only entry with a placeholder. Fill it with String.format, e.g.
     * String.format(SENDVALIDFORMONDIFY, mobile) gives "api/sendValidForModify?mobile=" followed
     * by the number. The mobile number is not URL-encoded here.
     */
    public static final String SENDVALIDFORMONDIFY = BASE + "sendValidForModify?mobile=%s";
    /**
     * Every entry from here on is a complete URL without placeholders. Each path string is sent
     * exactly as written, case included. Renaming a constant changes nothing on the wire, but
     * editing its string changes the request.
     */
    public static final String LOGIN = BASE + "login";
    public static final String LOGOUT = BASE + "logout";
    public static final String REGIST = BASE + "regist";
    public static final String FORGET = BASE + "forget";
    public static final String MODIFY = BASE + "modify";
    public static final String SENDVALIDFORREG = BASE + "sendValidForReg";
    public static final String SENDVALIDFORFIND = BASE + "sendValidForFind";
    public static final String VERIFYVALID = BASE + "verifyValid";
    public static final String GETSTARTADPICTURELIST = BASE + "getStartAdPictureList";
    public static final String GETCHANNELLIST = BASE + "getChannelList";
    public static final String SEARCHCHANNELLIST = BASE + "searchChannelList";
    public static final String GETINFOLIST = BASE + "getInfoList";
    public static final String GETFRISTPAGEINFOLIST = BASE + "getFristPageInfoList";
    public static final String GETROLLINGPICTURELIST = BASE + "getRollingPictureList";
    public static final String GETINFODETAIL = BASE + "getInfoDetail";
    public static final String GETCOMMENTLIST = BASE + "getCommentList";
    public static final String ADDCOMMENT = BASE + "addComment";
    public static final String DELETECOMMENT = BASE + "deleteComment";
    public static final String CHECKCOMMENT = BASE + "checkComment";
    public static final String MYGETCOMMENTLIST = BASE + "myGetCommentList";
    public static final String ADDLIKE = BASE + "addLike";
    public static final String ADDOPINION = BASE + "addOpinion";
    public static final String ADDERRORCORRECTION = BASE + "addErrorCorrection";
    public static final String GETCONTENTLIST = BASE + "getContentList";
    public static final String GETTYPELIST = BASE + "getTypeList";
    public static final String COMMITRESULT = BASE + "commitResult";
    public static final String UPLOADLIST = BASE + "uploadList";
    public static final String ADDREPORT = BASE + "addReport";
    public static final String MYREPORTLIST = BASE + "myReportList";
    public static final String GETUNUSEDREPORTLIST = BASE + "getUnusedReportList";
    public static final String GETMYUSEDREPORTLIST = BASE + "getMyUsedReportList";
    public static final String USEREPORT = BASE + "useReport";
    public static final String CANCELUSEREPORT = BASE + "cancelUseReport";
    public static final String FINISHREPORT = BASE + "finishReport";
    public static final String ADDPICTURENEWS = BASE + "addPictureNews";
    public static final String MODIFYPICTURENEWS = BASE + "modifyPictureNews";
    public static final String ADDPICTURENEWSTODRAFTS = BASE + "addPictureNewsToDrafts";
    public static final String MODIFYPICTURENEWSTODRAFTS = BASE + "modifyPictureNewsToDrafts";
    public static final String GETMYPICTURENEWS = BASE + "getMyPictureNews";
    public static final String GETADDRESSBOOKLIST = BASE + "getAddressBookList";
    public static final String GETADDRESSBOOKDETAILBYID = BASE + "getAddressBookDetailById";
    public static final String ADDADDRESSBOOK = BASE + "addAddressBook";
    public static final String MODIFYADDRESSBOOK = BASE + "modifyAddressBook";
    public static final String APPENDADDRESSBOOK = BASE + "appendAddressBook";
    public static final String DELETEADDRESSBOOK = BASE + "deleteAddressBook";
    public static final String FLAGADDRESSBOOK = BASE + "flagAddressBook";
    public static final String GETHRINFOLISTPAGE = BASE + "getHrInfoListPage";
    public static final String GETHRINFOBYID = BASE + "getHrInfoById";
    public static final String ADDHRINFO = BASE + "addHrInfo";
    public static final String MODIFYHRINFO = BASE + "modifyHrInfo";
    public static final String DELETEHRINFO = BASE + "deleteHrInfo";
    public static final String GETGWLIST = BASE + "getGwList";
    public static final String GETZYLIST = BASE + "getZyList";
    public static final String GETGZJYLIST = BASE + "getGzjyList";
    public static final String GETZCLIST = BASE + "getZcList";
    public static final String GETZCQKLIST = BASE + "getZcqkList";
    public static final String GETZJZLIST = BASE + "getZjzList";
    public static final String GETXLLIST = BASE + "getXlList";
}
