/*
 * Labels the kind of the last touch event GameScreen received.
 */
package unnamed;

enum TouchAction
{
	TOUCH_DOWN,
	TOUCH_UP,
	TOUCH_DRAG,
}
