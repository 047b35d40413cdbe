package fr.zenberel.arc_en_ciel.core.csv;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of parsed rows, copied so that the parser may clear its own list afterwards.
 */
public class CallbackData<E> {

    private final List<E> list;

    public CallbackData(List<E> list) {
        this.list = new ArrayList<E>(list);
    }

    public List<E> getList() {
        return list;
    }
}
