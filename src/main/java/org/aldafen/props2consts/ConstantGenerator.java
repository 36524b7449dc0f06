package org.aldafen.props2consts;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeSet;

/**
 * generate java source with one constant per properties key.
 */
public class ConstantGenerator {

    /*                             action                              */

    /**
     * read a properties file.
     */
    public Properties load(String path) throws IOException {
        final Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(path)) {
            props.load(in);
        }
        return props;
    }

    /**
     * source of the class, one constant per key holding that key, in key order.
     * @param packageName package of the class, none if null.
     */
    public String generate(Properties props, String packageName, String className, String comment) {
        final StringBuilder src = new StringBuilder(
                packageName == null ? "" : "package " + packageName + ";\n\n");
        src.append("/**\n * ").append(comment).append("\n */\npublic class ").append(className).append(" {\n");
        final TreeSet<String> names = new TreeSet<>();
        // keys go into a TreeSet so constants come out in sorted key order, not in the Properties
        // hash order.
        for (final String key : new TreeSet<>(props.stringPropertyNames())) {
            // every non-identifier char becomes "_" and a leading digit gets a "_" prefix, e.g.
            // "a.b-c" gives A_B_C and "1st" gives _1ST.
            final String name = key.toUpperCase(Locale.ROOT)
                    .replaceAll("[^\\p{javaJavaIdentifierPart}]", "_").replaceFirst("^(?=\\p{javaDigit})", "_");
            // "a.b" and "a-b" both give A_B, and a duplicate field would not compile.
            if (!names.add(name)) {
                throw new RuntimeException("two keys give constant " + name);
            }
            // backslashes are escaped first, else the ones added before quotes would be doubled.
            final String literal = key.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r");
            src.append("    public static final String ").append(name).append(" = \"").append(literal).append("\";\n");
        }
        return src.append("}\n").toString();
    }

    /**
     * write the source as utf-8 and close the stream.
     */
    public void save(String src, OutputStream out) throws IOException {
        // out is closed even when the write throws.
        try (out) {
            out.write(src.getBytes(StandardCharsets.UTF_8));
        }
    }
}
