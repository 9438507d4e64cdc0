package rs.zendenix.icmynet.view.framework.browser;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.TestWatcher;
import org.openqa.selenium.By;
import org.openqa.selenium.ElementClickInterceptedException;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

import rs.zendenix.icmynet.test.TestDatabase;

/**
 * One server and one browser for all browser tests (*IT, run by failsafe after the package phase).
 * The exploded war (setting webapp.dir) is served by Jetty at http://127.0.0.1:PORT/elrerio/ on a
 * fresh test database, with the data and licence folders in a temporary folder; Debian's headless
 * chromium is driven through /usr/bin/chromedriver. Both stop when the whole suite is done.
 */
public final class Browser implements BeforeAllCallback, TestWatcher, ExtensionContext.Store.CloseableResource {

	static WebDriver driver;
	static String url;
	static Path home;
	private static Server server;

	@Override
	public void beforeAll(ExtensionContext context) {
		context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).getOrComputeIfAbsent(Browser.class, k -> start());
	}

	/** Keeps a screenshot and the page of a failed test in target/failsafe-reports. */
	@Override
	public void testFailed(ExtensionContext context, Throwable cause) {
		try {
			Path name = Path.of("target", "failsafe-reports", context.getRequiredTestClass().getSimpleName() + "-" + context.getDisplayName());
			Files.createDirectories(name.getParent());
			Files.write(Path.of(name + ".png"), ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
			Files.writeString(Path.of(name + ".html"), driver.getPageSource());
		} catch (Exception e) {
			cause.addSuppressed(e);
		}
	}

	private static Browser start() {
		try {
			File war = new File(System.getProperty("webapp.dir", "target/view-framework-1.0.0-SNAPSHOT"));
			if (!new File(war, "framework/framework.nocache.js").isFile()) {
				throw new IllegalStateException("No GWT client in " + war + ": build the war with the GWT compile first");
			}
			TestDatabase.reset();
			home = Files.createTempDirectory("elrerio-it");
			System.setProperty("framework.home", home.toString());
			System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
			server = new Server(new InetSocketAddress("127.0.0.1", 0));
			WebAppContext app = new WebAppContext(war.getPath(), "/elrerio");
			app.setThrowUnavailableOnStartupException(true);
			server.setHandler(app);
			server.start();
			url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/elrerio/";

			ChromeOptions options = new ChromeOptions();
			options.setBinary("/usr/bin/chromium");
			options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
					"--disable-background-networking", "--disable-component-update", "--disable-sync",
					"--window-size=1400,1000", "--user-data-dir=" + home.resolve("chromium"));
			driver = new ChromeDriver(new ChromeDriverService.Builder()
					.usingDriverExecutable(new File("/usr/bin/chromedriver")).usingAnyFreePort().build(), options);
			return new Browser();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void close() throws Exception {
		driver.quit();
		server.stop();
		try (Stream<Path> files = Files.walk(home)) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	// ---- steps the tests are written in ----

	static WebDriverWait waiting() {
		return (WebDriverWait) new WebDriverWait(driver, Duration.ofSeconds(15)).ignoring(StaleElementReferenceException.class);
	}

	/** Loads the page afresh and logs in as admin unless the session is restored. */
	static void admin() {
		driver.get(url);
		if (loginOrApplication()) {
			login("admin", "admin01");
			shown(USER_MENU);
		}
	}

	/** Waits for the page to show the login form (true) or the application (false). */
	static boolean loginOrApplication() {
		return "login".equals(waiting().until(d -> d.findElement(By.id("login_username")).isDisplayed() ? "login"
				: d.findElements(By.xpath(USER_MENU)).isEmpty() ? null : "application"));
	}

	static final String USER_MENU = "//*[contains(text(),'(admin)')]";

	static void login(String username, String password) {
		waiting().until(ExpectedConditions.elementToBeClickable(By.id("login_submit")));
		set(driver.findElement(By.id("login_username")), username);
		set(driver.findElement(By.id("login_password")), password);
		driver.findElement(By.id("login_submit")).click();
	}

	/** Shows a place, e.g. "settings:users". */
	static void open(String token) {
		((JavascriptExecutor) driver).executeScript("location.hash = arguments[0]", token);
	}

	/** The shown element whose own text is the given text. */
	static WebElement text(String text) {
		return shown("//*[normalize-space(text())=" + literal(text) + "]");
	}

	static void click(String text) {
		click(text(text));
	}

	/** Clicks once the element is enabled and no message popup covers it any more. */
	static void click(WebElement element) {
		waiting().ignoring(ElementClickInterceptedException.class).until(d -> {
			if (!element.isEnabled()) {
				return false;
			}
			element.click();
			return true;
		});
	}

	/**
	 * The input, text area or list next to the label with this text (in the next element or table
	 * cell), once the values the screen asks the server for have arrived.
	 */
	static WebElement field(String label) {
		String named = "//*[normalize-space(text())=" + literal(label) + "]";
		String input = "/descendant-or-self::*[self::input or self::select or self::textarea]";
		WebElement field = shown(named + "/following-sibling::*[1]" + input + "|" + named
				+ "/self::td/following-sibling::td[1]" + input + "|" + named + "/parent::td/following-sibling::td[1]" + input);
		idle();
		return field;
	}

	/** Waits until no command of the client is pending: meanwhile the client shows the progress cursor. */
	static void idle() {
		waiting().until(d -> !"progress".equals(((JavascriptExecutor) d)
				.executeScript("return document.querySelector('.framework').style.cursor")));
	}

	/** Clicks the button with this title in the table row that has a cell with this text. */
	static void rowButton(String cell, String title) {
		click(shown("//tr[td[normalize-space()=" + literal(cell) + "]]//*[@title=" + literal(title) + "]"));
	}

	/** Opens a menu of the header: the user menu or the gear. */
	static void menu(String item) {
		click(shown(item.equals("gear") ? "//*[@role='menuitem' and @class='header_common_option']" : USER_MENU));
	}

	static void type(String label, String value) {
		set(field(label), value);
	}

	static void choose(String label, String option) {
		new Select(field(label)).selectByVisibleText(option);
	}

	static void set(WebElement input, String value) {
		input.clear();
		input.sendKeys(value);
	}

	/** Waits until the page shows the text. */
	static void see(String text) {
		waiting().withMessage(() -> "page shows \"" + text + "\"")
				.until(d -> d.findElement(By.tagName("body")).getText().contains(text));
	}

	static void gone(String text) {
		waiting().withMessage(() -> "page no longer shows \"" + text + "\"")
				.until(d -> !d.findElement(By.tagName("body")).getText().contains(text));
	}

	static WebElement shown(String xpath) {
		return waiting().withMessage(() -> "shown: " + xpath).until(d -> {
			List<WebElement> all = d.findElements(By.xpath(xpath));
			return all.stream().filter(WebElement::isDisplayed).findFirst().orElse(null);
		});
	}

	private static String literal(String text) {
		return text.contains("'") ? "\"" + text + "\"" : "'" + text + "'";
	}
}
