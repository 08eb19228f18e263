/*
 * Handles one folder page response. onSuccess parses the JSON text into map1 and pulls the list
 * stored under the decryptKey key into listmap1. It then appends that list to the activity's
 * listmap, ends the refresh layout's load-more state, and tells the RecyclerView which rows were
 * added. JSON syntax errors and null pointers go to onFailure, which forwards to the owning
 * request callback.
 */
package com.app.atlas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.fgrjk.databinding.ActivityLanzouFolderBinding;

import common.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class LanzouFolderCallback2 extends ResultCallback {

	public final LanzouFolderRequestCallback owner;

	@Override // common.ResultCallback
	public final void onSuccess(int i, Object obj) {
		String str = (String) obj;
		try {
			LanzouFolderActivity lanzouFolderActivity = owner.this$0;
			lanzouFolderActivity.map1 = (HashMap<String, Object>) new Gson().fromJson(str, new ItemMapTypeToken().type);
			// The value is serialized and parsed again so the untyped map value becomes a typed
			// list. A missing key gives null, and addAll below then throws the
			// NullPointerException handled here.
			lanzouFolderActivity.listmap1 = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(lanzouFolderActivity.map1.get(decryptKey())), new ListMapTokenD().type);
			((ActivityLanzouFolderBinding) lanzouFolderActivity.binding).srl.finishLoadMore(true);
			TransitionManager.beginDelayedTransition(((ActivityLanzouFolderBinding) lanzouFolderActivity.binding).rv, new Slide(80).setDuration(400));
			lanzouFolderActivity.listmap.addAll(lanzouFolderActivity.listmap1);
			RecyclerView.Adapter<?> adapter = ((ActivityLanzouFolderBinding) lanzouFolderActivity.binding).rv.getAdapter();
			Objects.requireNonNull(adapter);
			// addAll must run first because the start is derived from the new size: 10 existing
			// rows plus 5 new gives start 15 - 5 = 10 and count 5.
			adapter.notifyItemRangeInserted(lanzouFolderActivity.listmap.size() - lanzouFolderActivity.listmap1.size(), lanzouFolderActivity.listmap1.size());
		} catch (JsonSyntaxException | NullPointerException e) {
			e.printStackTrace();
			onFailure();
		}
	}

	public LanzouFolderCallback2(LanzouFolderRequestCallback owner) {
		super(1);
		this.owner = owner;
	}

	// Decodes a hex string, then undoes a running XOR with a fixed key byte.
	public static String decryptKey() {
		try {
			char[] charArray = "".toCharArray();
			// The length is fixed at four bytes, so exactly eight hex characters are read. A
			// shorter literal throws, and the catch then returns an empty string.
			byte[] bytes = new byte[4];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
			}
			byte b = 20;
			// Example: bytes 0x30, 0x11 become 0x30^27 = 0x2B, then 0x11^0x2B^20 = 0x2E, each step
			// XORing with the previous decoded byte.
			bytes[0] = (byte) (27 ^ bytes[0]);
			for (int i3 = 1; i3 < bytes.length; i3++) {
				bytes[i3] = (byte) ((bytes[i3] ^ bytes[i3 - 1]) ^ b);
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override // common.ResultCallback
	public final void onFailure() {
		owner.onFailure();
	}
}
