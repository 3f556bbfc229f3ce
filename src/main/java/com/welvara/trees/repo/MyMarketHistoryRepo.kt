/*
 * Loads a user's completed market trades (status 1) from the Firestore "Market" collection in
 * pages and publishes the growing list through listState. Each page merges two queries, one for
 * trades where the user is the seller and one where the user is the buyer, both ordered by
 * buyTime, newest first. fetchInitialData must succeed first, because it sets the lastVisible
 * cursor that loadMoreData needs. The isFetching flag, shared by both methods, lets only one
 * request chain run at a time. getKingdomName is a separate one-shot lookup in the "Kingdoms"
 * collection.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MyMarketHistoryRepo {

    /**
     * This one instance serves both the Market queries and the Kingdoms lookup.
     */
    private val db = FirebaseFirestore.getInstance()

    // 每頁載入的商品數量
    private val pageSize = 10

    // 商品資料集合
    private val collection: CollectionReference = db.collection("Market")

    // 目前已載入的商品清單
    private val list = ArrayList<Product>()

    // 記錄最後一筆資料供下次分頁使用
    private var lastVisible: DocumentSnapshot? = null

    // 是否正在抓取資料
    private var isFetching = false

    // 對外公開狀態流
    private val _listState = MutableStateFlow<List<Product>>(emptyList())
    /**
     * Every update assigns a new copy made by list.toList(), so collectors never see the internal
     * ArrayList change under them.
     */
    val listState: StateFlow<List<Product>> = _listState

    /**
     * 初始化抓取資料
     * @param userId 使用者 ID
     */
    fun fetchInitialData(userId: String) {
        if (!isFetching) {
            isFetching = true

            // 建立銷售與購買的查詢
            val sellerQuery = collection
                .whereEqualTo("status", 1)
                .whereEqualTo("sellerId", userId)
                .orderBy("buyTime", Query.Direction.DESCENDING)
                .limit(pageSize.toLong())

            val buyerQuery = collection
                .whereEqualTo("status", 1)
                .whereEqualTo("buyerId", userId)
                .orderBy("buyTime", Query.Direction.DESCENDING)
                .limit(pageSize.toLong())

            // 執行賣家與買家查詢
            sellerQuery.get().addOnSuccessListener { sellerQuerySnapshot ->
                val sellerList = ArrayList<Product>()

                // 將賣家資料轉為 Product
                for (document in sellerQuerySnapshot.documents) {
                    // Documents that toObject cannot turn into a Product (null result) are skipped
                    // without error.
                    val product = document.toObject(Product::class.java)
                    product?.let { sellerList.add(it) }
                }

                // The buyer query starts only after the seller query succeeds, so the two run one
                // after the other; if the seller query fails, the buyer query never runs.
                buyerQuery.get().addOnSuccessListener { buyerQuerySnapshot ->
                    val buyerList = ArrayList<Product>()

                    // 將買家資料轉為 Product
                    for (document in buyerQuerySnapshot.documents) {
                        val product = document.toObject(Product::class.java)
                        product?.let { buyerList.add(it) }
                    }

                    // 合併資料
                    list.clear()
                    list.addAll(sellerList)
                    list.addAll(buyerList)

                    // 更新最後一筆資料參考點
                    val lastSellerDocument = sellerQuerySnapshot.documents.getOrNull(sellerQuerySnapshot.size() - 1)
                    val lastBuyerDocument = buyerQuerySnapshot.documents.getOrNull(buyerQuerySnapshot.size() - 1)

                    // When both pages end in a document, the one with the larger buyTime is kept,
                    // and a missing buyTime counts as Long.MIN_VALUE. For example, if the last
                    // seller item has buyTime 500 and the last buyer item has 300, the seller
                    // document becomes the cursor; on a tie the buyer document wins.
                    lastVisible = when {
                        lastSellerDocument != null && lastBuyerDocument != null -> {
                            val lastSellerTimestamp = lastSellerDocument.getLong("buyTime") ?: Long.MIN_VALUE
                            val lastBuyerTimestamp = lastBuyerDocument.getLong("buyTime") ?: Long.MIN_VALUE
                            if (lastSellerTimestamp > lastBuyerTimestamp) lastSellerDocument else lastBuyerDocument
                        }
                        lastSellerDocument != null -> lastSellerDocument
                        lastBuyerDocument != null -> lastBuyerDocument
                        else -> null
                    }

                    // 更新狀態並標記抓取完成
                    _listState.value = list.toList()
                    isFetching = false

                }.addOnFailureListener {
                    isFetching = false
                }

            }.addOnFailureListener {
                isFetching = false
            }
        }
    }

    /**
     * 載入更多資料
     * @param userId 使用者 ID
     */
    fun loadMoreData(userId: String) {
        // The cursor check means paging cannot start before a successful first fetch or after an
        // empty page.
        if (!isFetching && lastVisible != null) {
            isFetching = true

            // 建立續載查詢
            val sellerQueryNext = collection
                .whereEqualTo("status", 1)
                .whereEqualTo("sellerId", userId)
                .orderBy("buyTime", Query.Direction.DESCENDING)
                .startAfter(lastVisible!!)
                .limit(pageSize.toLong())

            val buyerQueryNext = collection
                .whereEqualTo("status", 1)
                .whereEqualTo("buyerId", userId)
                .orderBy("buyTime", Query.Direction.DESCENDING)
                .startAfter(lastVisible!!)
                .limit(pageSize.toLong())

            // 執行續載入資料查詢
            sellerQueryNext.get().addOnSuccessListener { sellerQuerySnapshot ->
                val newSellerItems = ArrayList<Product>()

                // 取得賣家續載資料
                for (document in sellerQuerySnapshot.documents) {
                    val product = document.toObject(Product::class.java)
                    product?.let { newSellerItems.add(it) }
                }

                buyerQueryNext.get().addOnSuccessListener { buyerQuerySnapshot ->
                    val newBuyerItems = ArrayList<Product>()

                    // 取得買家續載資料
                    for (document in buyerQuerySnapshot.documents) {
                        val product = document.toObject(Product::class.java)
                        product?.let { newBuyerItems.add(it) }
                    }

                    val previousSize = list.size

                    // 僅加入尚未存在的新資料（比對 sellTime）
                    val filteredSellerItems = ArrayList<Product>()
                    // Each new seller item is checked by a linear scan against every product
                    // already in the list, and it is dropped on the first sellTime match.
                    for (item in newSellerItems) {
                        var isDuplicate = false
                        for (existingItem in list) {
                            // Items count as the same when their sellTime, the Market document's
                            // id, is equal; products that only share a buyTime are both kept.
                            if (existingItem.sellTime == item.sellTime) {
                                isDuplicate = true
                                break
                            }
                        }
                        if (!isDuplicate) {
                            filteredSellerItems.add(item)
                        }
                    }

                    // 加入賣家資料
                    list.addAll(filteredSellerItems)

                    // 加入買家資料
                    val filteredBuyerItems = ArrayList<Product>()
                    for (item in newBuyerItems) {
                        var isDuplicate = false
                        // The list already holds this page's seller items, so a buyer item that
                        // is one of them is dropped too.
                        for (existingItem in list) {
                            if (existingItem.sellTime == item.sellTime) {
                                isDuplicate = true
                                break
                            }
                        }
                        if (!isDuplicate) {
                            filteredBuyerItems.add(item)
                        }
                    }

                    // Buyer items that pass the filter go at the end, after this page's seller
                    // items.
                    list.addAll(filteredBuyerItems)

                    // 更新最後一筆資料參考點
                    val lastSellerDocument = sellerQuerySnapshot.documents.getOrNull(sellerQuerySnapshot.size() - 1)
                    val lastBuyerDocument = buyerQuerySnapshot.documents.getOrNull(buyerQuerySnapshot.size() - 1)

                    // The cursor is chosen by the same rule as in fetchInitialData, and it becomes
                    // null once both continuation pages are empty.
                    lastVisible = when {
                        lastSellerDocument != null && lastBuyerDocument != null -> {
                            val lastSellerTimestamp = lastSellerDocument.getLong("buyTime") ?: Long.MIN_VALUE
                            val lastBuyerTimestamp = lastBuyerDocument.getLong("buyTime") ?: Long.MIN_VALUE
                            if (lastSellerTimestamp > lastBuyerTimestamp) lastSellerDocument else lastBuyerDocument
                        }
                        lastSellerDocument != null -> lastSellerDocument
                        lastBuyerDocument != null -> lastBuyerDocument
                        else -> null
                    }

                    // 更新狀態並標記抓取完成
                    _listState.value = list.toList()
                    isFetching = false

                }.addOnFailureListener {
                    isFetching = false
                }

            }.addOnFailureListener {
                isFetching = false
            }
        }
    }

    /**
     * 取得王國名稱
     * @param context Context
     * @param sellerId 賣家 ID
     * @param callback 回傳王國名稱
     */
    fun getKingdomName(context: Context, sellerId: String, callback: (kingdomName: String) -> Unit) {
        // The kingdom document is looked up with the seller id as its document id.
        val kingdomsCollection = db.collection("Kingdoms")
        val kingdomDocument = kingdomsCollection.document(sellerId)

        kingdomDocument.get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.exists()) {
                    // If the document exists but cannot be turned into a Kingdom, the callback is
                    // never called.
                    val kingdom = documentSnapshot.toObject(Kingdom::class.java)
                    if (kingdom != null) {
                        callback(kingdom.kingdomName)
                    }
                } else {
                    // An empty string stands for both "no such kingdom" and "read failed", so the
                    // caller cannot tell the two apart.
                    callback("")
                }
            }
            .addOnFailureListener {
                callback("")
            }
    }

}
