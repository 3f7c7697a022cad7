/*
 * Specializes the abstract cache list for CacheEntry items, so create yields a processor that
 * takes and returns CacheEntry values.
 */
package app.core.common.collection.cache;

import app.core.common.model.CacheEntry;
import app.core.common.model.Element;
import app.core.common.pipeline.processor.CacheEntryProcessor;
import app.core.common.pipeline.processor.Processor;

import java.util.List;

public class IntegerCacheEntryList extends AbstractCacheList<CacheEntry, CacheEntry> {
    public IntegerCacheEntryList(List<Element<CacheEntry>> list) {
        super(list);
    }

    @Override
    public Processor<CacheEntry, CacheEntry> create() {
        // Each call builds a new processor over the inherited elements field.
        return new CacheEntryProcessor(elements);
    }
}
