/*
 * Runnable that turns one result, an id and a values array, into a three-entry map. It then
 * appends that map to the short video adapter it reaches through the owner callback.
 */
package app.callback;

import com.app.atlas.AtlasCallback2;

import java.util.HashMap;

/**
 * 把一条结果组装成 map 并加入短视频适配器。
 */
public final class ShortVideoLoader implements Runnable {

    public final AtlasCallback2 owner;
    public final String videoId;
    public final String[] values;

    public ShortVideoLoader(AtlasCallback2 owner, String videoId, String[] values) {
        this.owner = owner;
        this.videoId = videoId;
        this.values = values;
    }

    @Override
    public void run() {
        String id = videoId;
        String[] items = values;
        AtlasCallback2 t = owner;
        // Any exception is printed and the item is skipped without touching the adapter. For
        // example, values with fewer than two elements or a null id throws here.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put(AtlasCallback2.decryptString("054f56"), kotlinx.coroutines.internal.LinkExtractor.firstLink(
                    AtlasCallback2.decryptString("1854484c")
                            + id.replace(AtlasCallback2.decryptString("2c"), "")));
            map.put(AtlasCallback2.decryptString("0445415d"), items[0]);
            map.put(AtlasCallback2.decryptString("03525b57"), items[1]);
            t.owner.outer.shortVideoAdapter.addData(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
