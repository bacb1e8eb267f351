package com.galriren.hotelan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the licence check at start, with no licence stored on the device. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void withoutStoredLicenceSplashRefusesInRedAndOffersRegistration() throws Exception {
		AppTestSupport.withExternalStorage();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		TextView licencia = splash.findViewById(R.id.splash_tv_licencia);
		AppTestSupport.waitUntil(() -> licencia.getText().length() > 0, 10000);

		assertEquals("Huella no disponible. Registre el dispositivo.", licencia.getText().toString());
		assertEquals(splash.getResources().getColor(R.color.rojo), licencia.getCurrentTextColor());
		assertTrue(splash.findViewById(R.id.splash_bt_registrar).isShown());
	}
}
