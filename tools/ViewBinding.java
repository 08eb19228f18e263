/*
 * Scans each layout file with regular expressions instead of an XML parser and writes one binding
 * source per file. The first tag matched becomes the root type. Each tag carrying a new id becomes
 * a field, with its name from camel and its class from type. Arguments are positional: a[0]
 * resource dir, a[1] output root, a[2] binding package, a[3] package holding R.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Generates view-binding classes the way Android's build does: one class per layout in
 * RES/layout (fragment_one.xml -> FragmentOneBinding) in package PKG, with a field for each
 * view that has an android:id and getRoot() typed as the root view.
 * Run as: java ViewBinding.java RES OUTDIR PKG APP_PACKAGE
 */
public class ViewBinding {
    /**
     * Group 1 is the tag name and group 2 its attributes; closing tags such as "</x>" never match
     * because a letter must follow "<".
     */
    static final Pattern TAG = Pattern.compile("<([A-Za-z][\\w.]*)([^>]*)>");
    static final Pattern ID = Pattern.compile("android:id=\"@\\+id/(\\w+)\"");

    public static void main(String[] a) throws IOException {
        // The package becomes nested directories, e.g. OUTDIR plus "com.example.app" gives
        // OUTDIR/com/example/app.
        Path out = Paths.get(a[1], a[2].split("\\."));
        Files.createDirectories(out);
        // listFiles returns null when the layout directory is missing, which the loop below treats
        // as no files.
        File[] layouts = new File(a[0], "layout").listFiles((d, n) -> n.endsWith(".xml"));
        for (File f : layouts == null ? new File[0] : layouts) {
            String name = camel(f.getName().replace(".xml", ""), true) + "Binding";
            Matcher m = TAG.matcher(Files.readString(f.toPath()));
            String rootType = null;
            Map<String, String> views = new LinkedHashMap<>();
            while (m.find()) {
                if (m.group(1).startsWith("?") || m.group(1).startsWith("!")) continue;
                String type = type(m.group(1));
                if (rootType == null) rootType = type;
                Matcher id = ID.matcher(m.group(2));
                // LinkedHashMap keeps fields in document order; a repeated id keeps its first
                // position but takes the type of its last tag.
                if (id.find()) views.put(id.group(1), type);
            }
            StringBuilder s = new StringBuilder("package " + a[2] + ";\n\n");
            s.append("public final class ").append(name).append(" implements androidx.viewbinding.ViewBinding {\n");
            s.append("  private final ").append(rootType).append(" rootView;\n");
            for (Map.Entry<String, String> v : views.entrySet())
                s.append("  public final ").append(v.getValue()).append(' ').append(camel(v.getKey(), false)).append(";\n");
            s.append("  private ").append(name).append("(android.view.View root) {\n");
            s.append("    rootView = (").append(rootType).append(") root;\n");
            for (Map.Entry<String, String> v : views.entrySet())
                s.append("    ").append(camel(v.getKey(), false)).append(" = root.findViewById(").append(a[3]).append(".R.id.").append(v.getKey()).append(");\n");
            s.append("  }\n  @Override public ").append(rootType).append(" getRoot() { return rootView; }\n");
            s.append("  public static ").append(name).append(" inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }\n");
            s.append("  public static ").append(name).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {\n");
            // The view is attached only when a parent exists, so inflate(inflater) always returns
            // an unattached root.
            s.append("    return bind(inflater.inflate(").append(a[3]).append(".R.layout.").append(f.getName().replace(".xml", "")).append(", parent, attach && parent != null));\n  }\n");
            s.append("  public static ").append(name).append(" bind(android.view.View view) { return new ").append(name).append("(view); }\n}\n");
            Files.writeString(out.resolve(name + ".java"), s);
        }
    }

    static String type(String tag) {
        if (tag.contains(".")) return tag;
        // "TextView" becomes android.widget.TextView, while a dotted name like
        // "androidx.cardview.widget.CardView" is kept as written.
        if (tag.equals("View") || tag.equals("ViewGroup") || tag.equals("ViewStub")) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        // "fragment_one" gives "FragmentOne" with upper set and "fragmentOne" without; empty
        // pieces from doubled underscores are skipped.
        for (String p : s.split("_")) if (!p.isEmpty()) b.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        return upper ? b.toString() : Character.toLowerCase(b.charAt(0)) + b.substring(1);
    }
}
