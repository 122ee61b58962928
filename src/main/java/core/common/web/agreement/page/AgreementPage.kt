package core.common.web.agreement.page

import android.content.Context
import android.content.Intent
import com.tj.weather.web.AgreementActivity

/**
 * Opens an agreement page: url is the page key (user_agreement, privacy_agreement,
 * sdk_list_agreement, detailed_list_agreement), title its shown title; type 0 fetches the page
 * list first.
 */
object AgreementPage {

    fun open(context: Context, url: String, title: String, type: Int = 0) {
        // AgreementActivity reads the extras url, title and type; type defaults to 0, which
        // fetches the page list.
        context.startActivity(
            Intent(context, AgreementActivity::class.java)
                .putExtra("url", url).putExtra("title", title).putExtra("type", type)
        )
    }
}
