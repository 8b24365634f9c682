/*
 * Single-method callback interface: implementers supply onConnected, which takes no arguments and
 * returns nothing.
 */
package co.jaldera.showshow.util.usersystem;

public interface OnConnectedListener
{
	void onConnected();
}
