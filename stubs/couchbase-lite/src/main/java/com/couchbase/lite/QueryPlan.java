// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The parts of a query built so far, and the evaluator that runs it over a database snapshot. */
final class QueryPlan {
    private final Database db;
    private final List<SelectResult> select;
    private final Expression where; // null: every document
    private final List<Expression> groupBy;
    private final List<Ordering> orderBy;

    QueryPlan(Database db, List<SelectResult> select, Expression where,
              List<Expression> groupBy, List<Ordering> orderBy) {
        this.db = db;
        this.select = select;
        this.where = where;
        this.groupBy = groupBy;
        this.orderBy = orderBy;
    }

    QueryPlan withWhere(Expression expression) {
        return new QueryPlan(db, select, expression, groupBy, orderBy);
    }

    QueryPlan withGroupBy(List<Expression> expressions) {
        return new QueryPlan(db, select, where, expressions, orderBy);
    }

    QueryPlan withOrderBy(List<Ordering> orderings) {
        return new QueryPlan(db, select, where, groupBy, orderings);
    }

    private boolean selectsAggregate() {
        for (SelectResult s : select) if (s.expression.isAggregate()) return true;
        return false;
    }

    ResultSet execute() {
        // 1. filter
        List<Document> matched = new ArrayList<>();
        // Every query scans all documents of the snapshot in memory, and indexes made with
        // IndexBuilder play no part, whereas Couchbase Lite runs queries through its SQLite
        // storage, where value indexes can serve them.
        for (Document doc : db.snapshot()) {
            if (where == null || Values.isTruthy(where.evaluate(doc))) matched.add(doc);
        }

        // 2. one group per row: by the groupBy keys (sorted), all in one for a plain aggregate, else one per document
        List<List<Document>> groups = new ArrayList<>();
        if (!groupBy.isEmpty()) {
            Map<List<Object>, List<Document>> byKey = new LinkedHashMap<>();
            for (Document doc : matched) {
                List<Object> key = new ArrayList<>();
                for (Expression e : groupBy) key.add(e.evaluate(doc));
                List<Document> group = byKey.get(key);
                if (group == null) byKey.put(key, group = new ArrayList<>());
                group.add(doc);
            }
            List<List<Object>> keys = new ArrayList<>(byKey.keySet());
            Collections.sort(keys, Values::compare);
            for (List<Object> key : keys) groups.add(byKey.get(key));
        } else if (selectsAggregate()) {
            groups.add(matched);
        } else {
            for (Document doc : matched) groups.add(Collections.singletonList(doc));
        }

        // 3. order
        if (!orderBy.isEmpty()) {
            Comparator<List<Document>> comparator = (a, b) -> {
                for (Ordering o : orderBy) {
                    int c = Values.compare(o.expression.evaluateGroup(a), o.expression.evaluateGroup(b));
                    if (c != 0) return o.descending ? -c : c;
                }
                return 0;
            };
            Collections.sort(groups, comparator);
        }

        // 4. project
        List<Result> rows = new ArrayList<>();
        for (List<Document> group : groups) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < select.size(); i++) {
                SelectResult column = select.get(i);
                Object value = column.expression.evaluateGroup(group);
                if (value != Values.MISSING) row.put(column.columnName(i + 1), Values.copy(value));
            }
            rows.add(new Result(row));
        }
        Database.log.getConsole().verbose(LogDomain.QUERY, db + ": query returned " + rows.size() + " rows");
        return new ResultSet(rows);
    }
}
