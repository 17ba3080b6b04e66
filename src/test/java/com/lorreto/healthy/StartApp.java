package com.lorreto.healthy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): opens the launcher activity as Android would, lets the app settle, prints
 * what the screen shows and writes a PNG of the window to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        MainActivity main = launch();
        long settle = System.currentTimeMillis() + 5000;
        waitFor(() -> System.currentTimeMillis() > settle);
        System.out.println("screen: " + String.join(" | ", screenTexts(main)));
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: target/screen.png");
    }
}
