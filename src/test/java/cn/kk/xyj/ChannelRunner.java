package cn.kk.xyj;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Properties;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.ManifestFactory;

/**
 * Runs the game as a sales channel's build: the same code with its own package and manifest meta-data.
 * The settings xyj.package (P) and xyj.meta (KEY=VALUE,...) pick it, or a test's @Channel; CHANNEL
 * defaults to P, other keys keep the manifest's values. Without them the test channel runs as the
 * build made it. For a channel this writes the manifest (package P, activity names absolute) to
 * target/channels/, builds its resource package with the pom's aapt command and hands both to
 * Robolectric: the package comes from the resource package, R's ids stay.
 */
public class ChannelRunner extends RobolectricTestRunner {

	public static final String TEST_PACKAGE = "cn.kk.xyj";

	/** The channel a test runs as. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Channel {
		String value();

		String meta() default "";
	}

	private final Deque<FrameworkMethod> pending = new ArrayDeque<FrameworkMethod>();
	private Properties properties;

	public ChannelRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	/** The package of the channel run by the settings. */
	public static String packageName() {
		return System.getProperty("xyj.package", TEST_PACKAGE);
	}

	@Override
	protected List<FrameworkMethod> getChildren() {
		// the manifest of each test is asked for in this order
		pending.clear();
		pending.addAll(computeTestMethods());
		return super.getChildren();
	}

	@Override
	protected ManifestFactory getManifestFactory(Config config) {
		FrameworkMethod method = pending.poll();
		Channel channel = method == null ? null : method.getAnnotation(Channel.class);
		String pkg = channel != null ? channel.value() : packageName();
		String meta = channel != null ? channel.meta() : System.getProperty("xyj.meta", "");
		try {
			properties = pkg.equals(TEST_PACKAGE) && meta.isEmpty() ? super.getBuildSystemApiProperties() : build(pkg, meta);
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("channel " + pkg + " " + meta, e);
		}
		return super.getManifestFactory(config);
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		return properties;
	}

	private static Properties build(String pkg, String meta) throws IOException, InterruptedException {
		String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()),
				StandardCharsets.UTF_8);
		manifest = manifest.replace("package=\"" + TEST_PACKAGE + "\"", "package=\"" + pkg + "\"")
				.replace("android:name=\".", "android:name=\"" + TEST_PACKAGE + ".");
		manifest = setMeta(manifest, "CHANNEL", pkg);
		for (String kv : meta.split(",")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				manifest = setMeta(manifest, kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
			}
		}
		File dir = new File("target/channels/" + pkg + (meta.isEmpty() ? "" : "-" + Integer.toHexString(meta.hashCode())));
		dir.mkdirs();
		File man = new File(dir, "AndroidManifest.xml"), apk = new File(dir, "resources.ap_");
		Files.write(man.toPath(), manifest.getBytes(StandardCharsets.UTF_8));
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "--auto-add-overlay", "-M", man.getPath(), "-S",
				"src/main/res", "-A", "src/main/assets", "-I",
				System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk"), "-F",
				apk.getPath()).inheritIO().start();
		if (aapt.waitFor() != 0) {
			throw new IOException("aapt failed for " + man);
		}
		Properties p = new Properties();
		p.setProperty("android_merged_manifest", man.getAbsolutePath());
		p.setProperty("android_merged_assets", new File("src/main/assets").getAbsolutePath());
		p.setProperty("android_resource_apk", apk.getAbsolutePath());
		p.setProperty("android_custom_package", pkg);
		return p;
	}

	/** The manifest with meta-data key set to value, added when the manifest has none. */
	private static String setMeta(String manifest, String key, String value) {
		String tag = "<meta-data android:name=\"" + key + "\" android:value=\"";
		int at = manifest.indexOf(tag);
		if (at < 0) {
			int app = manifest.indexOf('>', manifest.indexOf("<application")) + 1;
			return manifest.substring(0, app) + "\n        " + tag + value + "\" />" + manifest.substring(app);
		}
		int end = manifest.indexOf('"', at + tag.length());
		return manifest.substring(0, at + tag.length()) + value + manifest.substring(end);
	}
}
