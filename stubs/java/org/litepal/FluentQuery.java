// Stand-in for the LitePal ORM (not served): a where/order query waiting for its model class.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private final String orderBy;

    FluentQuery(String[] conditions, String orderBy) {
        this.conditions = conditions;
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, orderBy, null);
    }
}
