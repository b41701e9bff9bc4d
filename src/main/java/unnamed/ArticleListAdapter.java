/*
 * Supplies a list widget with the articles of the current feed held by the controller's download
 * manager, showing each as an ArticleItemView row. Rows are fetched by position through
 * SubscriptionDetailsController.getArticleFor, and views the list recycles are rebound instead of
 * rebuilt.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrizo.gui.rss.SubscriptionDetailsController;
import com.selrizo.rss.Article;

public class ArticleListAdapter extends BaseAdapter {
	
	final SubscriptionDetailsController controller;

    public ArticleListAdapter(SubscriptionDetailsController controller) {
    	super();
    	
	    this.controller = controller;
    }

    @Override
    public int getCount() {
		// With no current feed the count is 0, so the list asks for no rows.
		return controller.downloadManager.getCurrentFeed() == null ? 0 :
			controller.downloadManager.getCurrentFeed().getArticlesCount();
	}

	@Override
	public Object getItem(int position) {
		return SubscriptionDetailsController.getArticleFor(controller, position);
	}

	@Override
	public long getItemId(int position) {
		return SubscriptionDetailsController.getArticleFor(controller, position).getArticleId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Only a null convertView gets a new row; a recycled one is cast and rebound below, which
        // relies on every view handed back having been created here.
        if (view == null) {
        	view = new ArticleItemView(controller, true);
        }

        Article article = SubscriptionDetailsController.getArticleFor(controller, position);
        ((ArticleItemView) view).bindArticle(article, position);

        return view;
	}
}
