/*
 * Starts the whole app: a static block loads a native library, and startup copies strings returned
 * by its native methods into static AppConstants fields. attachBaseContext sets ServiceProvider
 * first. onCreate then sets instance, runs Initializer, sets up the image loader and external
 * folders, stores the AES key and IV before AesCrypto.init, and sets URLs, the app key and the
 * signature hash. It ends with storage, log and network settings and the initExtras hook. Other
 * code reads instance, filesDir and these constants as shared state.
 */
package pk.valletia.gov.econnect.base;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import app.helpers.AesCrypto;
import app.helpers.AppConstants;
import app.helpers.AppUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import core.database.ServiceProvider;
import core.database.storage.StorageUtils;
import core.settings.config.LogConfig;
import core.settings.config.NetworkConfig;
import core.settings.files.FileUtils;
import core.startup.init.Initializer;

import java.io.File;

public class EMeetingApplication extends MultiDexApplication {

    /**
     * Application Instance
     */
    public static EMeetingApplication instance = null;
    /**
     * This is assigned twice during onCreate, first from StorageUtils.getStorageDir and then by
     * setupStorageDirs, so the later value is the one that stays.
     */
    public static File filesDir = null;
    public static MediaPlayer mediaPlayer;
    public static Boolean sessionFlag;

    static {
        Boolean.valueOf(true);
        // The library loads when the class is initialized, before any native method below can be
        // called. If it is missing, loading throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public static native String crypto1();

    public static native String crypto2();

    public static native String apikey();

    public static native String baseurl();

    public static native String apiurl();

    /**
     * This depends on instance, so calling it before onCreate has set instance throws a
     * NullPointerException.
     */
    public static Resources getAppResources() {
        return instance.getResources();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so ServiceProvider is already set for anything that uses it
        // during onCreate.
        ServiceProvider.provider = new ServiceProvider(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        // The player is created only if absent, so the process keeps one shared MediaPlayer.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();

        Initializer.init(this);

        getApplicationContext();
        filesDir = StorageUtils.getStorageDir();


        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 bytes gives a 50 MB disk cache, with cached files named by an MD5 hash
        // of the image URI.
        builder.diskCacheSize(50 * 1024 * 1024);
        ImageLoaderConfiguration imageLoaderConfig = builder.build();
        ImageLoader.getInstance().init(imageLoaderConfig);

        // mkdirs also creates any missing parent folders, and its boolean result is not checked.
        File myDirImage = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + "pk.valletia.gov.econnect" + "/.files/.images/");
        if (!myDirImage.exists())
            myDirImage.mkdirs();

        File myDirLogs = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + "pk.valletia.gov.econnect" + "/.files/");
        if (!myDirLogs.exists())
            myDirLogs.mkdirs();

        // The key and IV are stored before AesCrypto.init runs on the next lines, so keep that
        // order.
        AppConstants.AES_KEY = crypto1();
        AppConstants.AES_IV = crypto2();
        AesCrypto.init();

        AppConstants.baseUrl = baseurl();
        AppConstants.apiUrl = apiurl();
        AppConstants.APP_KEY = apikey();

        // setupStorageDirs later copies this value into activeSignatureHash, so this line must
        // stay before that call.
        AppConstants.signatureHash = AppUtils.getSignatureHash(this, getPackageName());

        setupStorageDirs();
        configureCache();
        initExtras();
    }

    /**
     * This empty hook is called last in onCreate, so an override runs after every other step of
     * startup.
     */
    public void initExtras() {
    }

    public final void setupStorageDirs() {
        // external app folder, falling back to the internal one
        File extDir = instance.getApplicationContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and in that case
        // the internal files directory is used.
        if (extDir == null) {
            extDir = instance.getApplicationContext().getFilesDir();
        }
        filesDir = new File(extDir.toString());

        // The resolved folder becomes the FileUtils root. This replaces the filesDir value set
        // earlier from StorageUtils.
        FileUtils.setRootDir(filesDir);
        AppConstants.activeSignatureHash = AppConstants.signatureHash;

    }

    public final void configureCache() {
        LogConfig.setLogLevel(8);
        NetworkConfig.setTimeout(20);
    }


}
