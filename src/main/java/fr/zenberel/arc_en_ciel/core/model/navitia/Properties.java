/*
 * Serializable holder of one int length, set through the constructor or the setter; the
 * no-argument constructor leaves it at zero.
 */
package fr.zenberel.arc_en_ciel.core.model.navitia;

import java.io.Serializable;

public class Properties implements Serializable {

    int length;

    public Properties(int length) {
        this.length = length;
    }

    public Properties() {
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
