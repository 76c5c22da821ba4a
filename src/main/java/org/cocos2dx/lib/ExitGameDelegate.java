/*
 * Interface with two no-argument callbacks, ExitGame and Cancel.
 */
package org.cocos2dx.lib;

public interface ExitGameDelegate {
	public void ExitGame();
	public void Cancel();
}
