/*
 * Answers province, city and district lookups from a region tree parsed from the bundled
 * china_regions.json asset, each node a name plus child regions. getCities searches the top level
 * that loadRegions returns by name, and getDistricts searches the cities that getCities returns. A
 * name that matches nothing yields an empty list rather than null.
 */
package app.coroutine.utils;

import android.content.Context;

import app.cache.Region;
import app.chat.ChatUtils;
import kotlin.text.Charsets;
import kotlin.collections.EmptyList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RegionLookup {
    /**
     * Null until the first successful load; a failed read or parse leaves it null, so the next
     * call tries again.
     */
    public static ArrayList cachedRegions;

    public static List getCities(Context context, String provinceName) {
        ChatUtils.checkParameterNotNull(context, "context");
        ChatUtils.checkParameterNotNull(provinceName, "provinceName");
        Iterator iterator = loadRegions(context).iterator();
        Object match = null;

        // The first region whose name matches wins; later regions with the same name are never
        // reached.
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (ChatUtils.areEqual(((Region) element).name, provinceName)) {
                match = element;
                break;
            }
        }

        Region region = (Region) match;
        // No match, or a match whose children is null, both give EmptyList.INSTANCE.
        if (region != null) {
            List cities = region.children;
            if (cities != null) {
                return cities;
            }
        }

        return EmptyList.INSTANCE;
    }

    public static List getDistricts(Context context, String provinceName, String cityName) {
        ChatUtils.checkParameterNotNull(context, "context");
        ChatUtils.checkParameterNotNull(provinceName, "provinceName");
        ChatUtils.checkParameterNotNull(cityName, "cityName");
        // An unknown province gives an empty city list here and so an empty district result.
        Iterator iterator = ((Iterable) getCities(context, provinceName)).iterator();
        Object match = null;

        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (ChatUtils.areEqual(((Region) element).name, cityName)) {
                match = element;
                break;
            }
        }

        Region region = (Region) match;
        if (region != null) {
            List districts = region.children;
            if (districts != null) {
                return districts;
            }
        }

        return EmptyList.INSTANCE;
    }

    // Reads the bundled region tree once and keeps it cached.
    public static List loadRegions(Context context) {
        try {
            ArrayList regions = cachedRegions;
            if (regions != null) {
                return regions;
            }

            InputStream inputStream = context.getAssets().open("china_regions.json");
            ChatUtils.checkNotNullParameter(inputStream, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputReader = new InputStreamReader(inputStream, charset);
            Object readerObj = (Object) inputReader instanceof BufferedReader ? (BufferedReader) (Object) inputReader : new BufferedReader(inputReader, 8192);
            BufferedReader reader = (BufferedReader) readerObj;

            String json;
            try {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[8192];
                // read returns -1 at end of stream, ending the loop; each pass appends up to 8192
                // chars.
                int charsRead = reader.read(buffer);
                while (charsRead >= 0) {
                    writer.write(buffer, 0, charsRead);
                    charsRead = reader.read(buffer);
                }

                json = writer.toString();
                ChatUtils.checkNotNullParameter(json, "toString(...)");
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // On a read failure closeFinally gets the reader and that error, then the
                    // error is rethrown; on success it is called after the block with null.
                    PublishStatusKt.closeFinally(reader, error);
                }
            }
            PublishStatusKt.closeFinally(reader, null);

            ArrayList parsed = parseRegions(new JSONArray(json));
            cachedRegions = parsed;
            return parsed;
        } catch (Throwable error) {
            // Any failure, checked IOException or JSONException included, leaves unwrapped through
            // sneakyThrow.
            throw sneakyThrow(error);
        }
    }

    public static ArrayList parseRegions(JSONArray jsonArray) throws JSONException {
        ArrayList regions = new ArrayList();
        int limit = jsonArray.length();

        for (int index = 0; index < limit; index++) {
            JSONObject regionJson = jsonArray.getJSONObject(index);
            // A node without name makes getString throw JSONException, failing the whole parse.
            String name = regionJson.getString("name");
            List children;
            // Recurses once per nesting level; a leaf gets the shared empty list, e.g.
            // [{"name":"A","children":[{"name":"B"}]}] yields Region A whose one child B has no
            // children.
            if (regionJson.has("children")) {
                JSONArray childrenJson = regionJson.getJSONArray("children");
                ChatUtils.checkNotNullParameter(childrenJson, "getJSONArray(...)");
                children = parseRegions(childrenJson);
            } else {
                children = EmptyList.INSTANCE;
            }

            ChatUtils.requireNonNull(name);
            regions.add(new Region(name, children));
        }

        return regions;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as is; the RuntimeException return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
