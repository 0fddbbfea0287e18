/*
 * Lets the user search knowledge articles by keyword and open one from the results. Each text
 * change restarts a 500 ms delayed message on the handler. When that message fires, handleMessage
 * calls searchKnowledge, which either clears the list for an empty keyword or sends a request.
 * onSuccess3 then parses the response whose what is 0 and replaces the adapter's items. Tapping a
 * result starts KnowledgeDetailActivity with the article's klId, and the cancel label finishes the
 * screen.
 */
package com.dalmetor.smart.knowledge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.knowledge.adapter.SearchAdapter;
import com.dalmetor.knowledge.api.KnowledgeApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeSearchActivity extends BaseActivity implements Handler.Callback {

    private EditText keywordInput;
    private SearchAdapter adapter;
    private ListView listView;
    private TextView cancelView;
    /**
     * Created in onCreate with this activity as its callback, so the delayed message lands in
     * handleMessage on the main thread.
     */
    private Handler handler;

    private void initViews() {
        keywordInput = (EditText) findViewById(R.id.knowledgeSearch_keyword);
        cancelView = (TextView) findViewById(R.id.knowledgeSearch_cancel);
        listView = (ListView) findViewById(R.id.knowledgeSearch_listView);

        handler = new Handler(this);

        // Starts with an empty list, so nothing shows until the first search replaces the items
        // through setItems.
        adapter = new SearchAdapter(new ArrayList<BrandKnowledgeDetailDto>(), KnowledgeSearchActivity.this);
        listView.setAdapter(adapter);
    }

    private void searchKnowledge(){
        String keywordValue = keywordInput.getText().toString();
        // Empty text clears the results locally and sends no request, for example after the user
        // deletes the last character.
        if(TextUtils.isEmpty(keywordValue)){
            adapter.setItems(new ArrayList<BrandKnowledgeDetailDto>());
        }else{
            // Sends only one request per keyword, and no later request is made here for more rows.
            // The 0 is the same value that onSuccess3 tests as what.
            KnowledgeApi.searchKnowledge(KnowledgeSearchActivity.this, keywordValue, 1, 100, 0 , KnowledgeSearchActivity.this);
        }
    }

    // Debounces typing: only the last change within 500 ms triggers a search
    private void scheduleSearch() {
        // Removing the pending message is what cancels the earlier search. For example, typing "a"
        // at t=0 and "b" at t=200 ms leaves a single search at t=700 ms.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 500);
    }

    private void bindListeners() {
        cancelView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        keywordInput.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including deletions, so clearing the box also schedules a
                // search that takes the empty-keyword branch.
                scheduleSearch();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    BrandKnowledgeDetailDto dto = (BrandKnowledgeDetailDto) adapterView.getAdapter().getItem(i);

                    Intent intent = new Intent(KnowledgeSearchActivity.this, KnowledgeDetailActivity.class);
                    // The detail screen gets the nested BrandKnowledgeAtom's klId under the key
                    // knowledgeId, plus sourceType 1.
                    intent.putExtra("knowledgeId", dto.getBrandKnowledgeAtom().getKlId());
                    intent.putExtra("sourceType", 1);

                    startActivity(intent);
                }
            }
        );
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what == 1, the message posted by scheduleSearch, triggers a search.
        switch (message.what) {
            case 1:
                searchKnowledge();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }


    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // The base class handles the response first. Only responses with what 0, the value passed
        // by searchKnowledge, are parsed here.
        if (what == 0) {

            // Reads the body as a JSON string into a result wrapper that holds a paginated list of
            // BrandKnowledgeDetailDto.
            ResultDto resultDto = JsonUtil.getInstance().fromJson((String) response.get(), new TypeToken<ResultDto<PaginationResult<BrandKnowledgeDetailDto>>>() {
            }.getType());
            if(resultDto == null){
                // A null parse result leaves the list that is already shown unchanged.
                return;
            }
            PaginationResult paginationResult = (PaginationResult)resultDto.getResultObject();
            List<BrandKnowledgeDetailDto> results = paginationResult.getResults();
            // Replaces the whole list rather than appending, so each search shows only its own
            // results.
            adapter.setItems(results);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_search);

        // initViews must run before bindListeners, because the listeners attach to the views and
        // the handler that initViews creates.
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so that searchKnowledge does not run for a finished
        // activity.
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "商学院搜索";
    }
}
