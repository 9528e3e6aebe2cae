/*
 * Answers whether the app lacks any of a set of runtime permissions, through one shared instance
 * that must receive a Context through init. lacksPermissions stops at the first missing
 * permission. Each single check answers "not missing" when no Context is set, below API 23, when
 * the app targets below API 23, when checkSelfPermission cannot be found on Context, or when the
 * check throws.
 */
package cn.com.ixvodor.extapi.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.com.ixvodor.extapi.toast.ToastUtils;

import java.lang.reflect.Method;

public class PermissionsChecker {

    /**
     * Created eagerly; every caller shares this object and the Context stored in it.
     */
    private static PermissionsChecker sInstance = new PermissionsChecker();
    private        Context            mContext;

    private PermissionsChecker() {

    }

    public static PermissionsChecker getInstance () {
        return sInstance;
    }

    public void init (Context context) {
        // A null argument is ignored, so an earlier Context stays in place.
        if (null != context) {
            this.mContext = context;
        }
    }
    
    /**
     * 判断权限集合
     * @param permissions
     * @return true-权限不足，false-权限够
     */
    public boolean lacksPermissions(String... permissions) {
        // Empty varargs skip the loop and report nothing missing; with (A, B) and A denied, true
        // is returned without checking B.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断单个权限是否不足 <br/>
     * Util for @TargetApi(Build.VERSION_CODES.M)
     */
    private boolean lacksPermission(String permission) {
        // Without init the check shows a toast and answers false, which reads as "permission
        // present".
        if (null == mContext) {
            ToastUtils.show("Context为null，不能进行权限判断");
            return false;
        }
        // < 6.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // >= 6.0 / targetVersion < Build.VERSION_CODES.M
        if (mContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            return false;
        }
        // check
        Method checkSelfPermissionMethod = checkClazzMethod();
        if (checkSelfPermissionMethod == null) {
            ToastUtils.show("Context的权限检查函数不存在");
            return false;
        }
        if (checkSelfPermissionMethod != null) {
            try {
                // Only an explicit PERMISSION_DENIED counts as missing; any throwable is swallowed
                // and reads as present.
                return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
            } catch (Throwable ignored) {
                return false;
            }
        }
        return false;
    }
    
    private Method checkClazzMethod () {
        try {
            Class<?> clazz = Class.forName("android.content.Context");
            if (null != clazz) {
                // getDeclaredMethod sees only methods declared on Context itself; any reflective
                // failure yields null.
                return clazz.getDeclaredMethod("checkSelfPermission", String.class);
            }
        } catch (Throwable ignored) {}
        return null;
    }
}
