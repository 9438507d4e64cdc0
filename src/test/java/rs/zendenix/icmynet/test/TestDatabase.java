package rs.zendenix.icmynet.test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The test database (setting framework.db.url, default framework_test on 127.0.0.1) for tests
 * that run against PostgreSQL. reset() gives a fresh database: the framework's schemas are dropped
 * and schema.sql is applied again, with its seed rows.
 */
public final class TestDatabase {

	private TestDatabase() {
	}

	public static void reset() {
		execute("DROP SCHEMA IF EXISTS framework, policy CASCADE");
		applySchema();
	}

	/** Applies src/main/resources/schema.sql as it is. */
	public static void applySchema() {
		try (InputStream in = TestDatabase.class.getClassLoader().getResourceAsStream("schema.sql")) {
			execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("Could not apply schema.sql", e);
		}
	}

	public static void execute(String sql) {
		String url = System.getProperty("framework.db.url", "jdbc:postgresql://127.0.0.1:5432/framework_test");
		try (Connection c = DriverManager.getConnection(url, "postgres", ""); Statement s = c.createStatement()) {
			s.execute(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
