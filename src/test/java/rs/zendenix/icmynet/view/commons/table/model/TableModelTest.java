/*
 * Drives TableModel through a stub DataProvider that records every Request and answers with two
 * rows and a chosen total. The tests check the request's range, sort and filter as the model
 * pages, sorts and filters, and how the page count follows from the total. JUnit builds a new
 * instance per test, so each test starts with a fresh provider and model.
 */
package rs.zendenix.icmynet.view.commons.table.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

class TableModelTest {

	/** Records each Request and answers it with a page of the given total. */
	static class Provider extends DataProvider<String> {
		/**
		 * Every request the model sent, in order; last() reads the newest one.
		 */
		List<Request> requests = new ArrayList<Request>();
		/**
		 * The total row count reported in each response; it drives the page count and the limit on
		 * page moves.
		 */
		long total;

		Provider() {
			// A page size of 20 gives ranges 0 to 19, 20 to 39, and so on.
			super(20);
		}

		@Override
		protected void loadData(Request request) {
			requests.add(request);
			// Two rows come back whatever the range, so the row count stays 2 while the total
			// varies.
			putResponse(new Response<String>(request.getRange(), total, Arrays.asList("a", "b")));
		}

		Request last() {
			return requests.get(requests.size() - 1);
		}
	}

	private Provider provider = new Provider();
	private TableModel<String> model = new TableModel<String>(new RowRenderer<String>(2));

	@BeforeEach
	void setUp() {
		model.setDataProvider(provider);
	}

	@Test
	void firstPageRequestsTheFirstRangeAndFiresDataReceived() {
		int[] events = { 0 };
		model.addDataReceivedEventHandler(e -> events[0]++);
		model.firstPage();
		Request request = provider.last();
		assertEquals(0, request.getRange().getStartIndex());
		// The end index is inclusive: a page of 20 starting at 0 ends at 19.
		assertEquals(19, request.getRange().getEndIndex());
		assertEquals(20, request.getRange().getPageSize());
		assertTrue(request.getFilterByMap().isEmpty());
		assertTrue(request.getOrderByMap().isEmpty());
		assertEquals(1, events[0]);
		assertEquals(2, model.getRowCount());
		assertEquals("b", model.get(1));
	}

	@Test
	void sortTogglesOneColumnFromTheFirstPage() {
		provider.total = 100;
		model.firstPage();
		// Pages are numbered from zero, so page 3 would start at 60.
		model.goToPage(3);
		model.sort("name");
		assertEquals(SortDirection.ASCENDING, provider.last().getOrderBy("name"));
		// Sorting returns to the first page.
		assertEquals(0, provider.last().getRange().getStartIndex());
		model.sort("name");
		// Sorting the same column again flips it to DESCENDING.
		assertEquals(SortDirection.DESCENDING, provider.last().getOrderBy("name"));
		model.sort("username");
		// Sorting another column drops the previous one, so only one sort column is active.
		assertNull(provider.last().getOrderBy("name"));
		assertEquals(SortDirection.ASCENDING, provider.last().getOrderBy("username"));
	}

	@Test
	void filterSetsAndClearsTheColumnTextFromTheFirstPage() {
		provider.total = 100;
		model.firstPage();
		model.goToPage(2);
		model.setFilter("asNumber", "12");
		assertEquals("12", provider.last().getFilterBy("asNumber"));
		assertEquals(0, provider.last().getRange().getStartIndex());
		// An empty filter text removes the column's filter instead of sending "".
		model.setFilter("asNumber", "");
		assertNull(provider.last().getFilterBy("asNumber"));
	}

	@Test
	void pageChangeKeepsSortAndFilterAndStaysWithinThePages() {
		provider.total = 45;
		model.firstPage();
		model.sort("name");
		model.setFilter("name", "x");
		model.goToPage(1);
		Request request = provider.last();
		assertEquals(20, request.getRange().getStartIndex());
		assertEquals("x", request.getFilterBy("name"));
		assertEquals(SortDirection.ASCENDING, request.getOrderBy("name"));
		assertEquals(1, model.getPage());
		// A total of 45 gives pages 0 to 2, so page 7 is held to the last page (start 40) and page
		// -1 to page 0.
		model.goToPage(7);
		assertEquals(40, provider.last().getRange().getStartIndex());
		model.goToPage(-1);
		assertEquals(0, provider.last().getRange().getStartIndex());
	}

	@Test
	void reloadSendsTheLastRequestAgain() {
		provider.total = 45;
		model.firstPage();
		model.goToPage(2);
		Request shown = provider.last();
		model.reloadLastRequest();
		// The very same Request object is sent again, not a rebuilt copy.
		assertSame(shown, provider.last());
	}

	@Test
	void pageCountFromTotal() {
		// Each case pairs a total with its expected page count: 0 gives 1 page, 20 gives 1, and 21
		// gives 2. That is total divided by 20, rounded up, with at least one page.
		long[][] cases = { { 0, 1 }, { 20, 1 }, { 21, 2 } };
		for (long[] c : cases) {
			provider.total = c[0];
			model.firstPage();
			assertEquals(c[1], model.getPageCount(), "total " + c[0]);
		}
	}
}
