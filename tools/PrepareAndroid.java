// The Android part of the Maven build, run by antrun as `java tools/PrepareAndroid.java <project dir> <build dir> <framework apk>`:
// unpacks the AARs that dependency:copy-dependencies left in <build>/aars (main/ and all/), puts their classes on the
// class paths, rewrites the AAR resources that Debian's aapt1 can't read, merges the library manifests into the app's,
// runs aapt (in.thedreammoney.R, the resource package), writes one R class per library, and the config that tells
// Robolectric where the resources and the merged manifest are.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class PrepareAndroid {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String APP_PACKAGE = "in.thedreammoney";
    static Path project, build;
    /**
     * Names of the attributes the framework APK defines, filled once by readFrameworkAttrs.
     * replaceUnknown keeps an android: name only if it is here, so an empty set would strip every
     * android: attribute of a fixed library.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]);
        build = Paths.get(args[1]);
        String framework = args[2];
        Path aarDir = build.resolve("aar");
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // An AAR found under aars/all but not under aars/main is test-only: its classes go to
        // test-classes, and its resources and manifest are left out of the fix-up, the merge and
        // aapt.
        Set<String> mainAars = names(build.resolve("aars/main"));
        List<Path> libs = new ArrayList<>();
        for (String name : names(build.resolve("aars/all"))) {
            Path dir = aarDir.resolve(name.replaceAll("\\.aar$", ""));
            boolean main = mainAars.contains(name);
            // The .done marker is written only after the unzipping and the resource fixing, so a
            // later run skips that work, and a run cut short redoes the whole AAR from its
            // archive.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(build.resolve("aars/all/" + name), dir);
                Path target = main ? classes : testClasses;
                // Jars unzip as loose files into one shared folder, so a class that several jars
                // hold ends up as the copy from the last jar unpacked.
                if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), target);
                if (Files.isDirectory(dir.resolve("libs"))) {
                    for (String jar : names(dir.resolve("libs"))) unzip(dir.resolve("libs/" + jar), target);
                }
                // Only main AARs have their resources rewritten, since only their res folders
                // reach aapt.
                if (main && Files.isDirectory(dir.resolve("res"))) {
                    // Read lazily, so a run in which every AAR is already done never calls aapt
                    // dump.
                    if (frameworkAttrs.isEmpty()) readFrameworkAttrs(framework);
                    fixResources(dir.resolve("res"));
                }
                Files.writeString(dir.resolve(".done"), "");
            }
            if (main) libs.add(dir);
        }
        Path manifest = build.resolve("AndroidManifest.xml");
        mergeManifests(project.resolve("src/main/AndroidManifest.xml"), libs, manifest);
        Path gen = build.resolve("generated-sources/r"), symbols = build.resolve("r-symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m nests R.java under package folders in gen, --output-text-symbols writes the R.txt
        // that writeLibraryRClasses reads, and -F writes the resource APK that the Robolectric
        // config names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework,
                "--output-text-symbols", symbols.toString(), "-J", gen.toString(),
                "-F", build.resolve("resources.ap_").toString(), "-S", project.resolve("src/main/res").toString()));
        // The app's res is the first -S folder, and aapt lets the first folder holding a resource
        // win, so the app overrides libraries and an earlier-named library overrides a later one.
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
        }
        if (Files.isDirectory(project.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(project.resolve("src/main/assets").toString()); }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeLibraryRClasses(libs, symbols.resolve("R.txt"), gen);
        // Robolectric looks for this file on the test class path; it names the merged manifest,
        // the resource APK and the package of the app's R class.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + build.resolve("resources.ap_") + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    static Set<String> names(Path dir) throws IOException {
        // A missing folder gives an empty set, so with no aars/main every AAR is treated as
        // test-only.
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||, so the entries skipped are directories (their files
                // create them), .SF and .RSA files only when under META-INF, and every
                // module-info.class.
                if (e.isDirectory() || n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA")) || n.endsWith("module-info.class")) continue;
                Path out = to.resolve(n).normalize();
                // An entry named like ../x normalizes to a path outside the target and is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void readFrameworkAttrs(String framework) throws Exception {
        // Error output joins the same stream and all of it is read before waitFor, so aapt cannot
        // stall on a full pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        Matcher m = Pattern.compile(" android:attr/(\\w+):").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) frameworkAttrs.add(m.group(1));
        p.waitFor();
    }

    // aapt1 and the framework of Debian's framework-res.apk (API 29) can't read some of what current AARs hold
    static void fixResources(Path res) throws IOException {
        // the variants for API 30 and later name framework resources that API 29 lacks: the base variants serve
        for (String dir : names(res)) {
            // The version qualifier must end the folder name: values-v31 and values-night-v31 are
            // removed, values-v21 stays.
            Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir);
            if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                try (Stream<Path> s = Files.walk(res.resolve(dir))) {
                    // Reverse order puts each file before its folder, so every folder is empty by
                    // the time it is deleted.
                    s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
        // Macros are gathered from all files before any is rewritten, since a macro may be used
        // outside the file that defines it.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // The leading whitespace belongs to the match, so removing ' android:foo="1"' leaves the
        // tag well formed.
        Pattern unknownAttr = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
        // Group 1 catches a style item <item name="android:foo">…</item>, group 2 a styleable's
        // <attr name="android:foo"/>, with or without a leading format.
        Pattern unknownItem = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>|\\s*<attr (?:format=\"\\w+\" )?name=\"android:(\\w+)\"[^>]*/>");
        int inline = 0;
        for (Path f : files) {
            String text = Files.readString(f), before = text;
            text = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                // With a macro m whose body is @dimen/x, "@macro/m" becomes "@dimen/x" and
                // >@macro/m< becomes >@dimen/x<; uses in any other form are left as they are.
                text = text.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"")
                        .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            }
            // For example <dimen name="w">50%</dimen> becomes a fraction item named w that holds
            // 50%.
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // This line and the next drop the format from a declaration of an android: attribute,
            // whichever of format and name comes first.
            text = text.replaceAll("<attr format=\"\\w+\" name=\"(android:\\w+)\"", "<attr name=\"$1\"");
            text = text.replaceAll("(<attr name=\"android:\\w+\") format=\"\\w+\"", "$1");
            // In layouts every "@id/ becomes "@+id/, so aapt creates an id that nothing else
            // declares.
            if (f.getParent().getFileName().toString().startsWith("layout")) text = text.replace("\"@id/", "\"@+id/");
            text = replaceUnknown(text, unknownAttr);
            text = replaceUnknown(text, unknownItem);
            // Each pass extracts the first inline value the pattern matches and rescans the new
            // text; the break ends the loop when an inline value is left that the pattern cannot
            // match.
            while (text.contains("<aapt:attr")) {
                // Group 1 is the attribute the inline value stands for, group 2 its single child
                // up to the first closing tag of that name, group 3 that tag, which may hold one
                // hyphen.
                Matcher m = Pattern.compile("<aapt:attr name=\"([^\"]+)\">\\s*(<(\\w+(?:-\\w+)?)[\\s\\S]*?</\\3>)\\s*</aapt:attr>").matcher(text);
                if (!m.find()) break;
                String child = m.group(2), tag = m.group(3);
                // For example objectAnimator goes to animator, a tag ending in Interpolator to
                // interpolator, and gradient to drawable.
                String folder = tag.matches("set|objectAnimator|animator|propertyValuesHolder") ? "animator"
                        : tag.endsWith("Interpolator") ? "interpolator" : "drawable";
                String name = f.getFileName().toString().replace(".xml", "") + "_inline_" + (inline++);
                // The namespace was declared on the original file's root, so the extracted file
                // needs its own declaration.
                if (!child.contains("xmlns:android")) child = child.replaceFirst("<" + tag, "<" + tag + " xmlns:android=\"" + ANDROID_NS + "\"");
                Files.createDirectories(res.resolve(folder));
                Files.writeString(res.resolve(folder).resolve(name + ".xml"), child);
                // the inline resource becomes an attribute of its parent, whose start tag ends just before it
                int end = text.lastIndexOf('>', m.start());
                // For example <target android:name="x"> followed by the inline value for
                // android:animation turns into <target android:name="x"
                // android:animation="@animator/NAME">, keeping the whitespace that stood between
                // them.
                text = text.substring(0, end) + " " + m.group(1) + "=\"@" + folder + "/" + name + "\"" + text.substring(end, m.start()) + text.substring(m.end());
            }
            if (!text.equals(before)) Files.writeString(f, text);
        }
    }

    static String replaceUnknown(String text, Pattern p) {
        Matcher m = p.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String attr = m.group(1) != null ? m.group(1) : m.group(2);
            // an unknown attribute of a styleable keeps its slot (and its R symbol) as an app attribute of the same name
            String stand = m.groupCount() < 2 || m.group(2) == null ? "" : m.group().replaceAll("<attr.*", "<attr name=\"android_" + attr
                    + "\" format=\"reference|color|float|dimension|integer|string|boolean|fraction\"/>");
            // A name the framework defines keeps the match unchanged; otherwise stand replaces it,
            // which is empty for an attribute (one group) or a style item (group 2 null), so those
            // vanish, while a styleable entry becomes an android_ attr with its leading whitespace
            // kept. quoteReplacement keeps any $ or \ in the text literal.
            m.appendReplacement(out, Matcher.quoteReplacement(frameworkAttrs.contains(attr) ? m.group() : stand));
        }
        m.appendTail(out);
        return out.toString();
    }

    static void mergeManifests(Path app, List<Path> libs, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what lets getAttributeNS find android:name.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(app.toFile());
        Element root = doc.getDocumentElement();
        // The app manifest must have an <application>; without one this is null and the first
        // insert or append fails.
        Element application = (Element) root.getElementsByTagName("application").item(0);
        // Keys are tag:android:name, e.g. uses-permission:android.permission.INTERNET, and an
        // element without android:name gets the key tag:. components holds only elements copied
        // from libraries, under the same keys.
        Set<String> have = new HashSet<>();
        Map<String, Element> components = new HashMap<>();
        for (Element e : children(root)) have.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
        for (Element e : children(application)) have.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // For example ${applicationId}.provider becomes in.thedreammoney.provider; other
            // placeholders stay as written.
            String text = Files.readString(m).replace("${applicationId}", APP_PACKAGE);
            Document libDoc = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            for (Element e : children(libDoc.getDocumentElement())) {
                if (e.getTagName().equals("uses-permission") && have.add("uses-permission:" + e.getAttributeNS(ANDROID_NS, "name"))) {
                    root.insertBefore(doc.importNode(e, true), application);
                }
                // Apart from uses-permission, no top-level element of a library manifest other
                // than <application> is taken.
                if (!e.getTagName().equals("application")) continue;
                for (Element c : children(e)) {
                    String key = c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name");
                    // A new key copies the element with all its children and remembers the copy; a
                    // key the app itself declared is never in components, so the app's elements
                    // take nothing from libraries.
                    if (have.add(key)) {
                        components.put(key, (Element) application.appendChild(doc.importNode(c, true)));
                    } else if (components.containsKey(key)) {
                        // one component that several libraries declare (androidx.startup's provider) takes all their meta-data
                        for (Element meta : children(c)) {
                            // Children are keyed as component key, slash, their own android:name,
                            // and are added to the first library's copy only while that key is
                            // new.
                            if (have.add(key + "/" + meta.getAttributeNS(ANDROID_NS, "name"))) components.get(key).appendChild(doc.importNode(meta, true));
                        }
                    }
                }
            }
        }
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    // One R class a library, with the symbols of its own R.txt and the final values from the app's R.txt
    static void writeLibraryRClasses(List<Path> libs, Path appSymbols, Path gen) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            // Lines read java type, resource type, name, value, e.g. int[] styleable Foo {
            // 0x7f040001, 0x7f040002 }; the limit of 4 keeps an array's spaced value in one piece.
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Map<String, Set<String>> packages = new TreeMap<>();
        for (Path lib : libs) {
            if (!Files.exists(lib.resolve("R.txt")) || !Files.exists(lib.resolve("AndroidManifest.xml"))) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            // A library in the app's own package is skipped, since aapt already wrote that R class
            // into gen.
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            Set<String> symbols = packages.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(lib.resolve("R.txt"))) {
                String[] p = line.split(" ", 4);
                // Only names the app's R.txt also holds are kept, and their values always come
                // from the app's table.
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) symbols.add(p[1] + " " + p[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : packages.entrySet()) {
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            String type = null;
            // Sorted "type name" keys keep each resource type together, so a nested class opens
            // whenever the type changes: attr a, attr b, drawable c give class attr with a and b,
            // then class drawable with c.
            for (String symbol : e.getValue()) {
                String[] p = symbol.split(" ");
                if (!p[0].equals(type)) {
                    if (type != null) src.append("  }\n");
                    type = p[0];
                    src.append("  public static final class ").append(type).append(" {\n");
                }
                // For example "int[] { 0x1, 0x2 }" is written as new int[]{ 0x1, 0x2 }, while a
                // plain int value is written as it stands.
                String[] v = values.get(symbol).split(" ", 2);
                src.append("    public static final ").append(v[0]).append(" ").append(p[1]).append(" = ")
                        .append(v[0].equals("int[]") ? "new int[]" + v[1] : v[1]).append(";\n");
            }
            if (type != null) src.append("  }\n");
            Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src.append("}\n").toString());
        }
    }
}
