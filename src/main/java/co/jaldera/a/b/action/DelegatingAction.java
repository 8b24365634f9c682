/*
 * Abstract Action subtype that adds no members, so subclasses still implement setDelegate.
 */
package co.jaldera.a.b.action;

public abstract class DelegatingAction extends Action {
}
