package com.qualarel.smjs.client;

import android.Manifest;
import android.content.Intent;

import com.qualarel.smjs.client.tabhome.WelcomeActivity;
import com.qualarel.smjs.client.tabhome.WelcomeGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends JobTest {

    @Test
    public void firstLaunchChecksTheVersionAndOpensTheGuide() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();

        waitFor("the version reply", () -> WelcomeActivity.getVersionInfo() != null);
        assertEquals("1.0", WelcomeActivity.getVersionInfo().getFirstText());
        idle(3100);
        WelcomeGuideActivity guide = next(WelcomeGuideActivity.class);
        assertNotNull(guide.findViewById(R.id.business_viewpager));
    }
}
