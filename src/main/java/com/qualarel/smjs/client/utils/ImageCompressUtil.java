package com.qualarel.smjs.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具
 */
public class ImageCompressUtil {

	/**
	 * 计算inSampleSize，用于压缩图片
	 * @param options 已读出原图尺寸的解码选项
	 * @param reqWidth 图片缩放的宽
	 * @param reqHeight 图片缩放的高
	 * @return 采样比例
	 */
	private static int calculateSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight){
		//源图片的高度和宽度
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Stays 1 when the image already fits in both dimensions.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				// Uses the shorter side, rounded, e.g. a 4000x3000 image for an 800x600 request
				// gives round(3000/600) = 5.
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	/**
	 * 从文件路径压缩bitmap
	 *
	 * @param filePath 文件路径
	 * @param reqWidth 指定宽度
	 * @param reqHeight 指定高度
	 */
	private static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight){
		Bitmap bm = null;
		/*
		 * inJustDecodeBounds 如果设置为true,不获取图片，不分配内存，但会返回图片的高度宽度信息
		 * outHeight 图片的原始高度
		 * outWidth 图片的原始宽度
		 */
		BitmapFactory.Options options = new BitmapFactory.Options();
		//该属性设置为true只会加载图片的长宽，而不会加载图片的内容
		options.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight and returns null.
		bm = BitmapFactory.decodeFile(filePath, options);

		//按照比例压缩图片的尺寸
		options.inJustDecodeBounds = false;
		int sampleSize = calculateSampleSize(options,reqWidth,reqHeight);
		// Rounding can give 0, e.g. 1000x100 for 800x600 gives round(100/600) = 0, so it is
		// clamped to 1.
		sampleSize = (sampleSize > 0) ? sampleSize : 1;
		//设置图片解压比例
		options.inSampleSize = sampleSize;
		try{
			bm = BitmapFactory.decodeFile(filePath, options);
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * bitmap转换为byte[]
	 *
	 * @param bitmap 图片
	 * @param maxSizeKb 最大大小，单位KB
	 */
	public static byte[] compressToSize(Bitmap bitmap, int maxSizeKb) {
		byte[] result;
		if (bitmap != null && maxSizeKb > 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			//首先按照90%的质量进行压缩
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			// After the first pass at 90, the loop tries 95, 90, ... down to 0. Sizes are compared
			// in whole KB, so with a 100 KB limit, 103423 bytes still passes.
			int quality = 100;
			//检查byte[]大小是否超过指定的大小,若超过指定大小则循环重新压缩,quality为原来的基础上减少5，最低为0
			while (baos.toByteArray().length / 1024 > maxSizeKb && quality > 0) {
				quality = quality - 5;
				baos.reset();//清除缓存

				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

			}

			result = baos.toByteArray();

		} else {
			// A null bitmap or a non-positive limit gives an empty array, never null.
			result = new byte[0];
		}
		return result;
	}

	/**
	 * 从文件读取图片并压缩为byte[]
	 *
	 * @param filePath 文件路径
	 * @param maxSizeKb 最大大小，单位KB
	 * @return 压缩后的数据
	 */
	public static byte[] compressFileToBytes(String filePath, int maxSizeKb, int reqWidth, int reqHeight){
		Bitmap bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);

		byte[] bytes = compressToSize(bitmap, maxSizeKb);
		// The bitmap is decoded in this method, so it is recycled here once compressed.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		return bytes;
	}

}
