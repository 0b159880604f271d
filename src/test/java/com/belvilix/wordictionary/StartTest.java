/*
 * Tests the splash screen's permission request, version check and update download against the stub
 * server. Each test except the permission test grants all permissions and builds WelcomeActivity.
 * It then waits for the main screen, an update dialog or a download-failure dialog, and checks
 * which activity was started or whether the splash is finishing. The update tests first make the
 * server name version 2.0 with code 2, so the splash, which shows version 1.0, sees a newer one.
 */
package com.belvilix.wordictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belvilix.wordictionary.utils.CacheUtil;
import com.belvilix.wordictionary.utils.ConstUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 1 (start) and job 2 (update). */
public class StartTest extends ServerTest {
    /**
     * Set by updateDialog so the update tests can check what the splash started and whether it is
     * finishing.
     */
    private WelcomeActivity activity;

    private WelcomeActivity splash() {
        CacheUtil.CachePath = null;     // kept by the class, but each test has its own storage
        // Permissions are granted before the activity is built, unlike in
        // refusedPermissionShowsToast, where the activity has to request them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstUtils.permissions);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /** Starts the splash while the server names a newer version; the check may answer at once. */
    private Dialog updateDialog() throws Exception {
        // The arguments are the package name, version name and version code. Name 2.0 and code 2
        // reappear in the downloaded file name app-2.0-2.apk checked below.
        server.setAppVersion("com.belvilix.wordictionary", "2.0", 2);
        activity = splash();
        return awaitDialog("软件更新");
    }

    @Test
    public void refusedPermissionShowsToast() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertArrayEquals(ConstUtils.permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Request code 100, with the first permission denied and the other two granted: a single
        // denial is enough to expect the toast.
        activity.onRequestPermissionsResult(100, ConstUtils.permissions,
                new int[] {PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("权限申请失败，请到权限设置中信任权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionOpensMain() throws Exception {
        WelcomeActivity activity = splash();
        assertEquals("版本:1.0", text(activity, R.id.app_version));
        // awaitStarted polls because the splash may reach the main screen only after the version
        // check answers.
        assertEquals(MainActivity.class.getName(), startedClass(awaitStarted(activity)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledUpdateStaysOnSplash() throws Exception {
        Dialog dialog = updateDialog();
        click(dialog, "取消");
        // The dialog may close on a later looper pass, so the test waits instead of asserting at
        // once.
        await(() -> !dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        click(updateDialog(), "确定");
        Intent install = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views a content URI under the app's FileProvider authority, not a
        // plain file path.
        assertEquals("com.belvilix.wordictionary.fileProvider", install.getData().getAuthority());
        // The package is saved in the cache path under a name built from version 2.0 and code 2.
        // It must equal stubs/data/app-update.apk byte for byte.
        File apk = new File(CacheUtil.getCachePath(), "app-2.0-2.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/app-update.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedDownloadClosesSplash() throws Exception {
        Dialog dialog = updateDialog();
        // Stopping the server after the dialog shows, but before confirming, makes the download
        // fail rather than the version check. The flag then skips JUnit's later stopServer call.
        stopServer();
        click(dialog, "确定");
        // Confirming the failure dialog is what finishes the splash.
        click(awaitDialog("下载失败，请退出后重试"), "确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPackageFailsDownload() throws Exception {
        Dialog dialog = updateDialog();
        // The version changes only after the dialog has offered 2.0, so confirming asks for a
        // package the server no longer serves.
        server.setAppVersion("com.belvilix.wordictionary", "3.0", 3);   // 2.0's package is gone
        click(dialog, "确定");
        awaitDialog("下载失败，请退出后重试");
        // A failed download starts no install intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
