/*
 * A listener whose void callback does nothing with the method name or arguments.
 */
package co.jaldera.extension;

class OnMethodInsideListener$1 implements OnMethodInsideListener
{
	@Override
	public void runInsideMethodGetVoid(String methodName, String[] args)
	{
	}
}
