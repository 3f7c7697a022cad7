/*
 * Specializes the abstract cache list for Integer items, pairing it with a processor over Integer
 * values.
 */
package app.core.common.collection.cache;

import app.core.common.model.Element;
import app.core.common.pipeline.processor.IntegerProcessor;
import app.core.common.pipeline.processor.Processor;

import java.util.List;

public class IntegerCacheList extends AbstractCacheList<Integer, Integer> {

    public IntegerCacheList(List<Element<Integer>> list) {
        super(list);
    }

    @Override
    public Processor<Integer, Integer> create() {
        // Each call builds a new IntegerProcessor over the inherited elements field.
        return new IntegerProcessor(elements);
    }
}
