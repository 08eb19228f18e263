package com.app.atlas;

import common.ResultCallback;

/** A result callback of ShortVideoActivity's requests; the tasks it starts reach the screen through it. */
public abstract class ShortVideoActivity$3 extends ResultCallback {
	public final ShortVideoActivity this$0;

	public ShortVideoActivity$3(int kind, ShortVideoActivity activity) {
		super(kind);
		this.this$0 = activity;
	}

	public static String decodeHexString(String s) {
		try {
			int i;
			int len = s.length() / 2;
			char[] b = s.toCharArray();
			byte[] a = new byte[len];
			for (i = 0; i < len; i++)
				a[i] = (byte) ("".indexOf(b[i * 2]) << 4 | "".indexOf(b[i * 2 + 1]));
			byte c = (byte) 74;
			a[0] ^= 0x46;
			for (i = 1; i < len; i++)
				a[i] ^= a[i - 1] ^ c;
			return new String(a, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
