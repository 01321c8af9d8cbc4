/*
 * Shows a sky scene where the mascot image, title and tagline pop in one after another. After 2.1
 * seconds it opens MainActivity with a slide transition and finishes itself.
 */
package com.zaltania.books;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

/**
 * Bright cartoon-sky intro. A floating mascot, chunky candy title,
 * a tagline, then auto-navigates to the main launcher.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        SceneView scene = new SceneView(this, SceneView.SKY_SKY);
        setContentView(scene);
        // startClouds posts its work, and spawnClouds retries until the scene has a width, so
        // calling it right after setContentView works.
        scene.startClouds();

        LinearLayout center = new LinearLayout(this);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        scene.addView(center, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Floating mascot, pops in with a spring pop.
        ImageView mascot = new ImageView(this);
        // If the image fails to load, the ImageView stays empty but keeps its 190 dp slot.
        try {
            InputStream is = getAssets().open("images/mascot.png");
            Bitmap bmp = BitmapFactory.decodeStream(is);
            mascot.setImageBitmap(bmp);
            is.close();
        } catch (Exception ignored) {}
        int ms = MainActivity.dp(this, 190);
        center.addView(mascot, new LinearLayout.LayoutParams(ms, ms));
        Motion.floatLoop(mascot, 10, 1500);
        // Pop-in delays of 100, 350 and 550 ms stagger the mascot, title and tagline.
        Candy.popIn(mascot, 100);

        // Candy title.
        BubbleTextView title = BubbleTextView.candy(this,
                "Pippa's Books",
                46, 0xFFFFFFFF, 0xFF7C3AED);
        center.addView(title);
        Candy.popIn(title, 350);

        // Tagline.
        BubbleTextView tag = BubbleTextView.candy(this,
                "Learn & Play!", 22, 0xFFFFFFFF, 0xFF2E9E8B);
        center.addView(tag);
        Candy.popIn(tag, 550);

        center.postDelayed(() -> {
            // Left with Back, or replaced by a rotation, before the delay: nothing opens.
            if (isFinishing() || isDestroyed()) return;
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Called right after startActivity so the slide animations apply to this switch.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Finishing takes the splash off the back stack, so Back from the main screen does not
            // return here.
            finish();
        }, 2100);
    }
}
