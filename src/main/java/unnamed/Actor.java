/*
 * Holds an Actor2 target and a state that reset zeroes; update and paint are empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Actor {

	public Actor2 target;

	public int state;

	public Actor(Actor2 owner) {
		this.target = owner;
	}

	public void reset() {
		this.state = 0;
	}

	public void update() {
	}

	public void paint(Graphics g) {
	}
}
