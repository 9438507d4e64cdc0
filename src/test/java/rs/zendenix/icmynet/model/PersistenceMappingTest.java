package rs.zendenix.icmynet.model;

import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.test.TestDatabase;

class PersistenceMappingTest {

	@Test
	void schemaAppliesAgainToAFilledDatabase() {
		TestDatabase.reset();
		TestDatabase.applySchema();
	}
}
