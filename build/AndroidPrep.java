// Prepares an Android app for javac + Robolectric under Maven, without the Android Gradle plugin.
// Run by maven-antrun-plugin in generate-sources:  java -cp <jetifier-processor> build/AndroidPrep.java BASEDIR BUILDDIR [EXTRA_PACKAGE...]
//  1. jetify: non-androidx AARs in BUILDDIR/aar-files/main (support-library based ones, e.g. SmartRefreshLayout) -> androidx
//  2. unpack every AAR (BUILDDIR/aar-files/{main,test}/*.aar) into BUILDDIR/aar/{main,test}/<name>/
//  3. copy AAR res/ with three AAPT1 fixes into BUILDDIR/aapt/res/<name>:
//     values: <id name="x"/> -> <item type="id" name="x"/>; drop format= on redeclared android: attrs;
//     other XML: ="@id/x" -> ="@+id/x" (AAPT1 rejects forward id references)
//  4. aapt package (AAPT1, Debian) against API-29 framework-res.apk: BUILDDIR/resources.ap_ + R.java for the app and
//     each EXTRA_PACKAGE (in-tree library sharing src/main/res); then a small R.java per AAR package
//     holding only the symbols of that AAR's R.txt, with the ids of the app's R.txt (like AGP; full copies would be 2.5M lines)
//  5. classes.jar (+ libs/*.jar) of main AARs -> BUILDDIR/classes, of test AARs -> BUILDDIR/test-classes
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AndroidPrep {
    static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /**
     * args[0] is the project folder holding src/main, args[1] the build folder, and any further
     * args are extra packages; fewer than two args end in an ArrayIndexOutOfBoundsException. The
     * aapt binary and the framework APK can be replaced with -Daapt and -Dframework.res.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath();
        String aapt = System.getProperty("aapt", "aapt");
        String framework = System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk");
        // Checked before anything is deleted or rebuilt, so a missing framework APK leaves earlier
        // output as it was; the aapt binary itself is only found when step 4 starts it.
        if (!Files.isRegularFile(Paths.get(framework)))
            throw new IllegalStateException(framework + " missing: apt-get install aapt android-framework-res");

        // 1. jetify (output cached in aar-files/main-jetified, redone only when the input is newer)
        Path mainAars = out.resolve("aar-files/main"), jetified = out.resolve("aar-files/main-jetified");
        Files.createDirectories(jetified);
        Set<FileMapping> toJetify = new LinkedHashSet<>();
        // Drops cached outputs whose input AAR is gone, because the unpack step takes every AAR it
        // finds in the jetified folder.
        for (Path stale : list(jetified, ".aar"))
            if (!Files.exists(mainAars.resolve(stale.getFileName()))) Files.delete(stale);
        for (Path aar : list(mainAars, ".aar")) {
            Path dst = jetified.resolve(aar.getFileName());
            // AARs are told apart only by file name: one starting with "androidx." is copied
            // unchanged on every run, and every other AAR is jetified when its cached copy is
            // missing or older than the input.
            boolean androidx = aar.getFileName().toString().startsWith("androidx.");
            if (androidx) Files.copy(aar, dst, StandardCopyOption.REPLACE_EXISTING);
            else if (!Files.exists(dst) || Files.getLastModifiedTime(dst).compareTo(Files.getLastModifiedTime(aar)) < 0)
                toJetify.add(new FileMapping(aar.toFile(), dst.toFile()));
        }
        // All stale AARs go through one jetifier call; when none are stale, no processor is
        // created at all.
        if (!toJetify.isEmpty()) {
            long t = System.currentTimeMillis();
            Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, true, null);
            p.transform2(toJetify, true, false);
            System.out.println("jetified " + toJetify.size() + " AARs in " + (System.currentTimeMillis() - t) + " ms");
        }

        // 2. unpack
        Path aarDir = out.resolve("aar");
        // The unpacked tree is rebuilt from scratch each run, so files from a removed or changed
        // AAR can't linger.
        deleteTree(aarDir);
        List<Path> mainDirs = new ArrayList<>(), testDirs = new ArrayList<>();
        // Each AAR unpacks into a folder named by its file name without the last extension, e.g.
        // foo-1.0.aar becomes aar/main/foo-1.0; mainDirs keeps list's sorted order, which later
        // fixes the order of the AAR -S folders.
        for (Path aar : list(jetified, ".aar")) mainDirs.add(unzip(aar, aarDir.resolve("main").resolve(stem(aar))));
        for (Path aar : list(out.resolve("aar-files/test"), ".aar")) testDirs.add(unzip(aar, aarDir.resolve("test").resolve(stem(aar))));

        // 3. res with AAPT1 fixes
        Path work = out.resolve("aapt/res"), gen = out.resolve("generated-sources/r");
        // The fixed res copies and aapt's R.txt both live under aapt/, and gen holds only
        // generated R.java files, so both are wiped before aapt writes them again.
        deleteTree(out.resolve("aapt"));
        deleteTree(gen);
        Files.createDirectories(gen);
        // The app's manifest package is the R package aapt generates, and it is also left out of
        // the extra packages and the per-AAR R classes.
        String appPkg = pkg(base.resolve("src/main/AndroidManifest.xml"));
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));                  // first -S wins on duplicates
        for (Path d : mainDirs) {
            Path res = d.resolve("res");
            // An AAR whose res folder is missing or empty gets no copy and no -S entry.
            if (Files.isDirectory(res) && !list(res, "").isEmpty()) resDirs.add(copyResFixed(res, work.resolve(d.getFileName())));
        }
        // Only existing folders are passed, so a project without src/main/res still packages the
        // AAR resources on their own.
        for (Path r : resDirs) if (Files.isDirectory(r)) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Everything after the first two args is an extra package; the TreeSet sorts and
        // de-duplicates them, e.g. "com.b com.a com.a" becomes --extra-packages com.a:com.b, and
        // removing appPkg keeps the app's own package from being listed twice.
        TreeSet<String> inTree = new TreeSet<>(Arrays.asList(args).subList(2, args.length));
        inTree.remove(appPkg);
        cmd.addAll(List.of("-I", framework, "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.resolve("aapt").toString()));
        // With no extra packages the option is left out entirely.
        if (!inTree.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", inTree)));

        // 4. aapt
        System.out.println(String.join(" ", cmd));
        // inheritIO sends aapt's output straight to the build log; a non-zero exit stops the run
        // before R.txt is read or any classes are copied.
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed: exit " + proc.exitValue());
        // inTree is passed as the done set, so packages that already got a full R from
        // --extra-packages don't also get a reduced one.
        writeLibraryRs(out.resolve("aapt/R.txt"), mainDirs, gen, appPkg, inTree);

        // 5. classes
        extractClasses(mainDirs, out.resolve("classes"));
        // Main and test classes go to separate trees; jars of several AARs unzip into one tree, so
        // a class present in two jars keeps whichever copy was written last.
        extractClasses(testDirs, out.resolve("test-classes"));
    }

    static Path copyResFixed(Path src, Path dst) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = dst.resolve(src.relativize(f).toString());
                if (Files.isDirectory(f)) { Files.createDirectories(t); continue; }
                // The test is on the parent folder's name, so qualified folders such as values-v21
                // or values-night count too.
                if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                    String x = Files.readString(f, StandardCharsets.UTF_8);
                    x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    Matcher m = ATTR_TAG.matcher(x);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String tag = m.group();
                        // Only attrs that redeclare a framework attribute lose format, e.g. <attr
                        // name="android:textSize" format="dimension"/> becomes <attr
                        // name="android:textSize"/>; an attr of the library's own keeps its
                        // format.
                        if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
                        // quoteReplacement keeps a $ or backslash inside the tag from being read
                        // as a group reference.
                        m.appendReplacement(sb, Matcher.quoteReplacement(tag));
                    }
                    m.appendTail(sb);
                    Files.writeString(t, sb.toString(), StandardCharsets.UTF_8);
                } else if (f.toString().endsWith(".xml")) {
                    String x = Files.readString(f, StandardCharsets.UTF_8);
                    // A plain text replace over the whole file, so any attribute value starting
                    // with @id/ changes, e.g. android:layout_below="@id/title" becomes
                    // "@+id/title"; "@android:id/x" does not match.
                    Files.writeString(t, x.replace("=\"@id/", "=\"@+id/"), StandardCharsets.UTF_8);
                } else {
                    Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dst;
    }

    /** R.txt lines: "int TYPE NAME VALUE" or "int[] styleable NAME { ... }"; key = "TYPE NAME". */
    static Map<String, String[]> readRTxt(Path rTxt) throws IOException {
        // Each trimmed line splits into at most four parts, so a styleable value "{ 0x7f01, 0x7f02
        // }" stays whole in p[3], and shorter lines are skipped. E.g. "int id title 0x7f0a0012"
        // gives key "id title". A repeated key keeps its first position but takes the later line's
        // value.
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) m.put(p[1] + " " + p[2], p);
        }
        return m;
    }

    /**
     * Each AAR symbol takes its value from the app's R.txt, because only aapt's run over the
     * merged resources gives the final ids. TreeMaps keyed by package, type and name keep the
     * output sorted, and two AARs with one package give one merged class; symbols absent from the
     * app table are only counted.
     */
    static void writeLibraryRs(Path appRTxt, List<Path> aarDirs, Path gen, String appPkg, Set<String> done) throws IOException {
        Map<String, String[]> app = readRTxt(appRTxt);
        Map<String, TreeMap<String, TreeMap<String, String>>> byPkg = new TreeMap<>(); // pkg -> type -> name -> java decl
        int missing = 0;
        for (Path d : aarDirs) {
            Path rTxt = d.resolve("R.txt");
            // An AAR without R.txt gets no R class.
            if (!Files.exists(rTxt)) continue;
            String pkg = pkg(d.resolve("AndroidManifest.xml"));
            // The app package and the extra packages are skipped, since aapt has already written
            // their full R.java into gen.
            if (pkg.equals(appPkg) || done.contains(pkg)) continue;
            // The entry is made before any symbol is found, so a package whose symbols are all
            // missing still appears here; the write loop skips such an empty package.
            TreeMap<String, TreeMap<String, String>> types = byPkg.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String key : readRTxt(rTxt).keySet()) {
                String[] v = app.get(key);
                if (v == null) { missing++; continue; }
                // The app's value text is copied as is: a hex int, or the brace list for an int[]
                // styleable.
                String decl = v[0].equals("int[]")
                        ? "public static final int[] " + v[2] + " = " + v[3] + ";"
                        : "public static final int " + v[2] + " = " + v[3] + ";";
                // The nested class is named by the R.txt type, e.g. "string" or "styleable".
                types.computeIfAbsent(v[1], k -> new TreeMap<>()).put(v[2], decl);
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPkg.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> type : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String decl : type.getValue().values()) sb.append("    ").append(decl).append("\n");
                sb.append("  }\n");
            }
            // The path follows the package, e.g. com.example.lib gives gen/com/example/lib/R.java.
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
        // The count includes packages that had no symbols and were therefore not written.
        System.out.println("library R classes: " + byPkg.size() + (missing > 0 ? ", symbols missing from the app table: " + missing : ""));
    }

    /**
     * Takes classes.jar and every jar in libs/ of each unpacked AAR; an AAR with neither adds
     * nothing, since list returns an empty list for a missing folder.
     */
    static void extractClasses(List<Path> aarDirs, Path dest) throws IOException {
        for (Path d : aarDirs) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
            jars.addAll(list(d.resolve("libs"), ".jar"));
            for (Path j : jars) unzip(j, dest);
        }
    }

    /**
     * Streams the archive entry by entry into dest and returns dest, so callers can keep the
     * folder path.
     */
    static Path unzip(Path zip, Path dest) throws IOException {
        Files.createDirectories(dest);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // The jar manifest is skipped, so unpacking many jars into one classes tree
                // doesn't rewrite META-INF/MANIFEST.MF each time.
                if (e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path t = dest.resolve(e.getName()).normalize();
                // normalize collapses ".." parts, so an entry such as "../x" resolves outside dest
                // and is refused instead of written.
                if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                // Parent folders are created for every file, because archives need not list their
                // directories as entries.
                Files.createDirectories(t.getParent());
                // Files.copy reads from the ZipInputStream only to the end of the current entry.
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dest;
    }

    /**
     * Reads the whole manifest as UTF-8 and returns the first package attribute; a manifest
     * without one stops the run.
     */
    static String pkg(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * Returns the folder's direct children whose names end in suffix, sorted by path so runs see
     * the same order; an empty suffix returns every child, and a missing folder gives an empty
     * list instead of an error.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Cuts at the last dot, e.g. "a.b-1.0.aar" gives "a.b-1.0"; a name without a dot throws, since
     * lastIndexOf returns -1.
     */
    static String stem(Path p) {
        String n = p.getFileName().toString();
        return n.substring(0, n.lastIndexOf('.'));
    }

    /**
     * Reverse path order puts each file before its folder, so every folder is empty when it is
     * deleted; a missing path does nothing.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
