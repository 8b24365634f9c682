/*
 * Static helpers that read and change device settings for the floating panels. Wifi and bluetooth
 * go through the public WifiManager and BluetoothAdapter calls. Mobile data is read and set by
 * reflection on the service object held in the ConnectivityManager field mService. The ten volume
 * getters each read one stream's current or maximum level from AudioManager. The mobile data and
 * volume methods print and swallow their failures, so the readers fall back to false or 0.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads and changes system settings: wifi, bluetooth, mobile data and
 * stream volumes.
 */
public final class SystemToggles {

    /**
     * The boolean returned by setWifiEnabled is discarded, so callers cannot tell whether the
     * request was accepted.
     */
    public static void setWifi(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * A null default adapter means the device has no bluetooth, and the call then returns quietly.
     * enable and disable only start the change, which finishes asynchronously.
     */
    public static void setBluetooth(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (enabled) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /*
     * 下面是判断移动数据开关开启/关闭的方法
     */
    @SuppressWarnings("rawtypes")
    public static boolean isMobileDataEnabled(Context context) {
        // This stays false unless the reflective call returns; any of the caught exceptions leaves
        // this default in place.
        boolean isOpen = false; //需要移动数据是否开启，默认先认为移动数据没有开启
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   //获取ConnectivityManager
        //下面这段代码比较长， 但是功能只有一个 ，就是利用反射调用mService中的getMobileDataEnabled()方法来获取是否开启了移动数据
        //第一步获取ConnectivityManager实例的Class类
        try {
            // Class.forName on the object's own class name yields its runtime class.
            // getDeclaredField below then searches only that class's own fields, not its
            // superclasses.
            Class cmClass = Class.forName(mConnectivityManager.getClass().getName());
            //第二步获取到ConnectivityManager里面的mService 成员变量
            Field field = cmClass.getDeclaredField("mService");
            // setAccessible lets the read succeed even when the field is not public.
            field.setAccessible(true);
            Object iConnectivityManager = field.get(mConnectivityManager);
            // The getter is then looked up on the runtime class of the service object, again with
            // getDeclaredMethod, so it must be declared on that class itself.
            cmClass = Class.forName(iConnectivityManager.getClass().getName());
            //第三步是获取到mService之后，调用它里面的getMobileDataEnabled方法，
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            // An exception thrown inside the service arrives wrapped in InvocationTargetException,
            // not as the SecurityException caught separately below.
            Object object = method.invoke(iConnectivityManager);
            isOpen = (Boolean) object;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /*
     * 下面是设置移动数据开关开启/关闭的方法
     *
     */
    @SuppressWarnings({"rawtypes"})
    public static void setMobileData(Context context, boolean flag) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   //获取ConnectivityManager
        //下面这段代码比较长， 但是功能只有一个 ，就是利用反射调用mService中的setMobileDataEnabled(boolean flag)方法来 开启或者关闭移动数据
        //第一步获取ConnectivityManager实例的Class类
        try {
            // This follows the same three steps as isMobileDataEnabled. A failure at any step
            // prints a stack trace and leaves mobile data unchanged, and the caller gets no
            // signal.
            Class cmClass = Class.forName(mConnectivityManager.getClass().getName());
            //第二步获取到ConnectivityManager里面的mService 成员变量
            Field field = cmClass.getDeclaredField("mService");
            field.setAccessible(true);
            //取得mService的实例
            Object iConnectivityManager = field.get(mConnectivityManager);
            cmClass = Class.forName(iConnectivityManager.getClass().getName());
            //第三步是获取到mService之后，调用它里面的setMobileDataEnabled(boolean flag)方法
            //flag为true : 开启移动数据  ；false: 关闭移动数据
            Method method = cmClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            //调用setMobileDataEnabled方法
            method.invoke(iConnectivityManager, flag);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every volume getter follows one pattern: fetch AudioManager, read one stream, and return 0
     * if anything throws. A caller therefore cannot tell a failure from a muted stream.
     */
    public static int getVoiceCallVolume(Context context) {
        int volume = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return volume;
    }

    /**
     * The max getters also return 0 on failure; VolumePanel passes that straight to setMax, which
     * gives a bar with no range.
     */
    public static int getVoiceCallMaxVolume(Context context) {
        int max = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            max = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    /**
     * STREAM_SYSTEM level, paired with getSystemMaxVolume to set up the first seek bar in
     * VolumePanel.
     */
    public static int getSystemVolume(Context context) {
        int volume = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volume;
    }

    public static int getSystemMaxVolume(Context context) {
        int max = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            max = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    /**
     * STREAM_RING level; VolumePanel later writes the chosen value back to the same stream.
     */
    public static int getRingVolume(Context context) {
        int volume = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_RING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volume;
    }

    public static int getRingMaxVolume(Context context) {
        int max = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            max = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    /**
     * STREAM_MUSIC level, read once for the progress bar and once more for the seek bar.
     */
    public static int getMusicVolume(Context context) {
        int volume = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volume;
    }

    public static int getMusicMaxVolume(Context context) {
        int max = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    /**
     * STREAM_ALARM level, the last of the five streams the volume panel shows.
     */
    public static int getAlarmVolume(Context context) {
        int volume = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_ALARM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volume;
    }

    public static int getAlarmMaxVolume(Context context) {
        int max = 0;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            max = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }
}
