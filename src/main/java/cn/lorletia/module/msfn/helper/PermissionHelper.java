/*
 * Checks and requests Android runtime permissions for a context that is also an IActivity. Below
 * Marshmallow every check reports granted and tasks run at once. From Marshmallow on,
 * findDeniedPermissions filters the requested names and requestPermissions shows the system dialog
 * for the denied ones. doSomethingRequestPermissions ties these together: it installs a one-shot
 * result listener on the activity, requests, and runs the task only when a recheck finds nothing
 * still denied.
 */
package cn.lorletia.module.msfn.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import cn.lorletia.module.msfn.main.activity.IActivity;
import cn.lorletia.module.msfn.main.activity.IOnRequestPermissionsResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper<T extends Context & IActivity> {


    /**
     * Builds a new helper on every call; nothing is cached between callers.
     */
    public static <T extends Context & IActivity> PermissionHelper getInstance(T context) {
        PermissionHelper helper = new PermissionHelper(context);
        return helper;
    }

    private PermissionHelper(T context) {
        activity = context;
    }

    T activity;

    //是否是6.0以上的系统
    public final boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //是否有权限

    public final boolean isPermissionValid(String permissionName) {

        // Starts true so that below Marshmallow, where no check runs, every permission counts as
        // granted. A check that throws counts as not granted.
        boolean isValid = true;

        try {
            //6.0以上系统才检测系统权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, permissionName);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    isValid = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isValid = false;
        }

        return isValid;
    }

    /**
     * An empty list has nothing that can fail, so it returns true.
     */
    public final boolean isAllPermissionValid(List<String> permissionList) {

        for (String permission : permissionList) {
            if (!isPermissionValid(permission)) {
                return false;
            }
        }

        return true;
    }

    //过滤 出没有授权的权限
    @TargetApi(Build.VERSION_CODES.M)
    public final List<String> findDeniedPermissions(List<String> permissions) {

        // Null or empty input gives null, not an empty list, so callers test for both.
        if (permissions == null || permissions.size() == 0) {
            return null;
        }

        List<String> needRequestPermissonList = new ArrayList<String>();

        for (String perm : permissions) {
            try {
                // A permission whose check throws is printed and left out of the result, so it is
                // never requested.
                if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissonList.add(perm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return needRequestPermissonList;

    }

    //返回为true,则表示需要请求权限，且发现启动了授权框
    //返回为false，则表示无需或无法请求权限
    @TargetApi(Build.VERSION_CODES.M)
    public final boolean requestPermissions(int requestCode, List<String> mListPermissions) {

        // Returns false when the list is null or empty, when running below Marshmallow, when
        // nothing is denied, or when the context is not an Activity.
        if (mListPermissions == null || mListPermissions.size() == 0) {
            return false;
        }

        if (isOverMarshmallow()) {
            List<String> deniedPermissionList = findDeniedPermissions(mListPermissions);
            if (deniedPermissionList != null && deniedPermissionList.size() > 0) {
                String[] permisstionList = new String[deniedPermissionList.size()];
                permisstionList = deniedPermissionList.toArray(permisstionList);

                if (activity instanceof AppCompatActivity) {
                    ((AppCompatActivity) activity).requestPermissions(permisstionList, requestCode);
                    return true;
                } else if (activity instanceof Activity) {
                    ((Activity) activity).requestPermissions(permisstionList, requestCode);
                    return true;
                }

            }
        }

        return false;
    }


    public interface TaskWithPermisson {
        public void doSomething();
    }

    /**
     * Marks the results that belong to doSomethingRequestPermissions; its listener ignores results
     * with any other code.
     */
    private static final int CODE_REQUEST_PERMISSON_FOR_HELPER = 12331;


    /**
     * 自动处理权限请求
     */
    public void doSomethingRequestPermissions(final TaskWithPermisson somthing, String... permissonName) {

        //以后版本才进行动态判断权限
        if (!isOverMarshmallow()) {
            somthing.doSomething();
            return;
        }

        final List<String> permissons = Arrays.asList(permissonName);

        final List<String> deniedPermissons = findDeniedPermissions(permissons);

        //有权限没授权的，请求授权
        if (deniedPermissons != null && !deniedPermissons.isEmpty()) {

            ((IActivity) activity).setOnRequestPermissionsResultListener(new IOnRequestPermissionsResultListener() {
                // Installed before the request is made, so the dialog's result reaches this
                // listener and not an earlier one.
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                    if (requestCode == CODE_REQUEST_PERMISSON_FOR_HELPER) {

                        // Rechecks the originally denied permissions instead of reading
                        // grantResults. The task runs only if all of them are now granted;
                        // otherwise it is dropped without a retry. Either way the listener is
                        // cleared afterwards, so later results are not taken as this request's.
                        List<String> denPermissons = findDeniedPermissions(deniedPermissons);
                        if (denPermissons == null || denPermissons.isEmpty()) {
                            somthing.doSomething();
                        }

                        ((IActivity) activity).setOnRequestPermissionsResultListener(null);
                    }
                }
            });

            requestPermissions(CODE_REQUEST_PERMISSON_FOR_HELPER, deniedPermissons);
            return;
        }

        //权限都有了，做自己的事吧。
        somthing.doSomething();

    }


}
