package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status;

public final class BuildConfig {
	public static final String APPLICATION_ID = "lanrodor.photoframes.cutpastephotoeditor.dpmaker.status";
	public static final String BUILD_TYPE = "release";
	public static final boolean DEBUG = false;
	public static final String VERSION_NAME = "1.0.14";
	public static final int VERSION_CODE = 14;
}
