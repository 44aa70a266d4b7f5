// Stand-in for AndEngine's Text: the game only declares a field of it.
package org.anddev.andengine.entity.text;

public class Text {
}
