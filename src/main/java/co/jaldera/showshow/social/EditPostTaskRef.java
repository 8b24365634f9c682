/*
 * Holds a reference to an EditPostTask in its task field.
 */
package co.jaldera.showshow.social;

final class EditPostTaskRef {

	final EditPostTask task;

	EditPostTaskRef(EditPostTask task) {
		this.task = task;
	}

}
