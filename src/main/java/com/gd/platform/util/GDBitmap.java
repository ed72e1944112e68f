/*
 * Draws the guest account's game name, ID and password as black text on a white 480 by 240 image
 * and writes it as a PNG to one fixed file in internal storage, overwriting earlier saves.
 * getTrialBitmap decodes that same file.
 */
package com.gd.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.gd.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 游客账号信息图片：游戏名、账号和密码，保存在应用目录
 */
public class GDBitmap {

    private static final String FILE_NAME = "gd_trial_uid.png";

    public static void saveTrialUIDBitmap(Context context, String showid, String randomPwd, String gameName) {
        Bitmap bitmap = Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        // Baselines at y 60, 130 and 190 with 32 pixel text leave 70 and 60 pixels between lines,
        // all starting 24 pixels from the left.
        canvas.drawText(gameName, 24, 60, paint);
        canvas.drawText("ID: " + showid, 24, 130, paint);
        canvas.drawText("PWD: " + randomPwd, 24, 190, paint);
        // try-with-resources closes the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream(getFile(context))) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Failures are only logged; the caller gets no result to check.
            LogUtil.e("GDSDK:save trial bitmap failed " + e);
        }
    }

    public static Bitmap getTrialBitmap(Context context) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(getFile(context).getPath());
    }

    public static File getFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }
}
