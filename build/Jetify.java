// Run by build/aapt.sh (java build/Jetify.java <dir>...): the SmartRefreshLayout AAR is compiled
// against the old Android support library and expects a build to move its references to AndroidX
// (what Gradle's Jetifier does). This rewrites, in every .class file under the given folders,
// the support-library class names of the constant pool to their AndroidX names.
import java.io.*;
import java.nio.file.*;
import java.util.*;

public class Jetify {
    /**
     * Order matters: each replace works on the result of the ones before, so the ViewPager entry
     * must come before the broader "android/support/v4/view/" prefix, or ViewPager would land in
     * androidx/core/view.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            // Arguments that are not folders are skipped without error.
            if (!Files.isDirectory(Paths.get(dir))) continue;
            try (var files = Files.walk(Paths.get(dir))) {
                // The cast lets the stream feed a plain for loop, so IOException from reading and
                // writing reaches main's throws.
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] out = rewrite(Files.readAllBytes(p));
                    // Files with no mapped name are left untouched.
                    if (out != null) Files.write(p, out);
                }
            }
        }
    }

    static String map(String s) {
        // String.replace swaps every occurrence, so names inside descriptors and signatures are
        // mapped too.
        for (String[] m : MAP) s = s.replace(m[0], m[1]);
        return s;
    }

    /** The class file with its constant pool's names mapped, or null when nothing changes. */
    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream w = new DataOutputStream(bytes);
        w.writeInt(r.readInt());            // magic
        w.writeInt(r.readInt());            // minor, major version
        int count = r.readUnsignedShort();
        w.writeShort(count);
        boolean changed = false;
        // Pool entries are numbered from 1 to count - 1.
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // readUTF and writeUTF use the class file's own modified UTF-8 with a two-byte
                    // length; writeUTF throws if a mapped name grows past 65535 bytes.
                    String s = r.readUTF(), t = map(s);
                    changed |= !s.equals(t);
                    w.writeUTF(t);
                }
                case 7, 8, 16, 19, 20 -> w.writeShort(r.readUnsignedShort());
                case 15 -> { w.writeByte(r.readUnsignedByte()); w.writeShort(r.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> w.writeInt(r.readInt());
                // Long and double entries take two pool slots, so the next index is skipped.
                case 5, 6 -> { w.writeLong(r.readLong()); i++; }
                // An unknown tag has no known length, so reading on would misread every entry
                // after it.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        if (!changed) return null;
        // Everything after the pool refers to entries by index, and the count and order are kept,
        // so the rest is copied byte for byte.
        r.transferTo(w);
        w.flush();
        return bytes.toByteArray();
    }
}
