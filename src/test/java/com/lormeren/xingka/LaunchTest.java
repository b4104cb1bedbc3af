package com.lormeren.xingka;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.lormeren.xingka.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherIntentStartsMainActivityThroughTheApplication() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertSame(XKApplication.getInstance(), main.getApplication());
        assertEquals(0, MainActivity.currentTabIndex);

        XKApplication.getInstance().exit();
        assertTrue(main.isFinishing());
    }
}
