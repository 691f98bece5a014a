/*
 * Lists articles, first from the local CourseStore, then from a network guide list that replaces
 * them when it returns entries. initViews sends the request with this activity as both listeners,
 * and initData fills the adapter from the store. onResponse parses the result into the store, and
 * HomeRefreshTask then refreshes the adapter on the UI thread. Tapping an item opens the article
 * either directly or through FullScreenAdActivity, which forwards the same extras.
 */
package com.leo.mate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.leo.framework.app.BaseActivity;
import com.leo.framework.app.TaskExecutor;
import com.leo.mate.R;
import com.leo.mate.ad.AdManager;
import com.leo.mate.ad.CourseStore;
import com.leo.mate.home.HomeAdapter;
import com.leo.mate.model.CourseItem;
import com.leo.mate.util.Logger;
import com.leo.mate.util.RequestAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        Response.ErrorListener, Response.Listener {

    private ListView listView;
    HomeAdapter adapter;
    CourseStore articleStore;
    /**
     * Shared with HomeRefreshTask, which reassigns it; onItemClick indexes it by list position.
     */
    List<CourseItem> articles;

    @Override
    public void onResponse(Object object) {
        // Assumes the response is a JSON array; any exception during loading is only printed.
        JSONArray result = (JSONArray) object;
        Logger.info(TAG, "onResponse, result : " + result.toString());
        try {
            loadArticles(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_main);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        RequestAgent.getInstance(this).requestGuideList(this, this);
    }

    @Override
    protected final void initData() {
        articleStore = new CourseStore();
        articles = articleStore.getAll();
        adapter = new HomeAdapter(this, articles);
        listView.setAdapter(adapter);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info(TAG, "onErrorResponse, msg : " + error.getMessage());
    }

    private void loadArticles(JSONArray array) throws JSONException {
        int len = array.length();
        // An empty array keeps the stored articles instead of clearing them.
        if (len > 0) {
            // Clearing comes before parsing, so a missing title or content key partway through
            // leaves only the items added before it.
            articleStore.clear();
            CourseItem article;
            JSONObject item;
            for (int i = 0; i < len; i++) {
                item = (JSONObject) (array.get(i));
                article = new CourseItem();
                article.setTimestamp(System.currentTimeMillis());
                article.setTitle(item.getString("title"));
                article.setContent(item.getString("content"));
                articleStore.add(article);
            }

            articles = articleStore.getAll();
            // Posted so the adapter update runs on the UI thread.
            TaskExecutor.runOnUiThread(new HomeRefreshTask(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // When an interstitial is due, the ad screen opens with a "home" origin and passes title
        // and content on to DetailActivity when it finishes.
        if (AdManager.getInstance().showFullScreenAd()) {
            intent = new Intent(HomeActivity.this, FullScreenAdActivity.class);
            intent.putExtra("from_where", "home");
        } else {
            intent = new Intent(HomeActivity.this, DetailActivity.class);
        }

        intent.putExtra("content", articles.get(position).getContent());
        intent.putExtra("title", articles.get(position).getTitle());
        startActivity(intent);
    }
}
