/*
 * Tests the three PermissionUtils checks under Robolectric. The first asks whether a context holds
 * all the given permissions, and the second whether a request result granted all of them. The
 * third asks whether a fragment holds them, requesting them when it does not.
 */
package com.sollelix.flutter_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void checkSelfPremassionsNeedsEveryPermission() {
        Application application = RuntimeEnvironment.getApplication();
        // Only CAMERA is granted, so a list adding RECORD_AUDIO fails, while an empty list passes
        // because nothing is missing.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(PermissionUtils.checkSelfPremassions(application, Manifest.permission.CAMERA));
        assertFalse(PermissionUtils.checkSelfPremassions(application,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        assertTrue(PermissionUtils.checkSelfPremassions(application));
    }

    @Test
    public void checkPermissionsResultNeedsEveryGrant() {
        String[] two = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        assertTrue(PermissionUtils.checkPermissionsResult(two, new int[]{GRANTED, GRANTED}));
        assertFalse(PermissionUtils.checkPermissionsResult(two, new int[]{GRANTED, DENIED}));
        // Unlike checkSelfPremassions, an empty result counts as not granted; Android reports
        // empty arrays when a permission request is interrupted.
        assertFalse(PermissionUtils.checkPermissionsResult(new String[0], new int[0]));
    }

    @Test
    public void theFragmentFormAsksForMissingPermissions() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it has a host activity to request
        // permissions through.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();

        // The check returns false while CAMERA is missing and also asks for it with request code
        // 9, which the shadow activity records.
        assertFalse(PermissionUtils.checkPermissionsAuthorization(fragment, 9, Manifest.permission.CAMERA));
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once CAMERA is granted, the same call returns true.
        assertTrue(PermissionUtils.checkPermissionsAuthorization(fragment, 9, Manifest.permission.CAMERA));
    }
}
