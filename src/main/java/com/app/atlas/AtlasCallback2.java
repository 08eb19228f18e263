/*
 * Hands a successful result to a ShortVideoLoader run on the owning AtlasActivity's UI thread. The
 * loader receives this callback, the stored path and the result cast to a string array.
 */
package com.app.atlas;

import common.ResultCallback;
import app.callback.ShortVideoLoader;

public final class AtlasCallback2 extends ResultCallback {

	public final String path;
	public final AtlasActivityRef owner;

	@Override // common.ResultCallback
	public final void onSuccess(int i, Object obj) {
		AtlasActivity atlasActivity = this.owner.this$0;
		// The cast assumes obj is a String[]; a result of any other type throws ClassCastException
		// here, before anything is posted.
		atlasActivity.runOnUiThread(new ShortVideoLoader(this, this.path, (String[]) obj));
	}

	public AtlasCallback2(AtlasActivityRef owner, String str) {
		super(0);
		this.owner = owner;
		this.path = str;
	}

	// Decodes a hex string, then undoes a running XOR with a fixed key byte.
	public static String decryptString(String s) {
		try {
			char[] charArray = s.toCharArray();
			byte[] bytes = new byte[s.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				// Every two characters form one byte, with the first as the high nibble; an odd
				// trailing character is dropped by the halving above.
				bytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
			}
			// Example: pairs decoding to 0x75, 0x21 become 0x75^112 = 0x05, then 0x21^0x05^72 =
			// 0x6C, each step using the previous decoded byte.
			byte b = (byte) (112 ^ bytes[0]);
			bytes[0] = b;
			for (int i2 = 1; i2 < bytes.length; i2++) {
				b = (byte) ((bytes[i2] ^ b) ^ 72);
				bytes[i2] = b;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override // common.ResultCallback
	public final void onFailure() {
	}
}
